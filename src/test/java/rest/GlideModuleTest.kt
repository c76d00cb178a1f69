package rest

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlideModuleTest {

    @Test
    fun glideTakesTheCacheSizesOfTheAppModule() {
        // The manifest registers MyGlideModule; Glide builds its bitmap pool with the module's 5 MB.
        val glide = Glide.get(RuntimeEnvironment.getApplication())
        assertEquals(5L * 1024 * 1024, glide.bitmapPool.maxSize)
    }
}
