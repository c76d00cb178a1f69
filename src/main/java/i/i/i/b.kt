/*
 * Reads splash-screen attributes from the activity's theme; if postSplashScreenTheme resolves, it
 * stores that resource id in b and applies it to the activity when non-zero.
 */
package i.i.i

import alledor.generator.aigc.R
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue

open class b(@JvmField val a: Activity) {
    @JvmField
    var b: Int = 0

    open fun a() {
        // A single TypedValue is reused, so each resolveAttribute overwrites it and only the
        // postSplashScreenTheme result is read.
        val tv = TypedValue()
        val theme: Resources.Theme = a.getTheme()
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, tv, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, tv, true)) {
            theme.getDrawable(tv.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, tv, true)
        b(theme, tv)
    }

    fun b(currentTheme: Resources.Theme, tv: TypedValue) {
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, tv, true)) {
            val themeId: Int = tv.resourceId
            b = themeId
            if (themeId != 0) {
                a.setTheme(themeId)
            }
        }
    }

}
