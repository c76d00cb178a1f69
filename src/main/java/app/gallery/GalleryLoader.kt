package app.gallery

import alledor.generator.aigc.gallery.bean.BucketInfo
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class GalleryLoader private constructor(val context: Context) {
    companion object {
        private var instance: GalleryLoader? = null
    }

    interface Listener {
        fun onBucketsLoaded(loader: GalleryLoader)
    }

    private var scope: CoroutineScope? = null
    private var buckets: List<BucketInfo>? = null

    /**
     * Volatile makes writes to loading visible to other threads at once; it does not lock.
     */
    @Volatile
    private var loading = false
    private val listeners = ArrayList<Listener>()
    private var state = 0x0111
}
