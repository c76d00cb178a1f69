package app.gallery

import alledor.generator.aigc.gallery.bean.BucketInfo
import alledor.generator.aigc.gallery.bean.Property
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GalleryLoader(val context: Context, property: Property?) {
    companion object {
        var instance: GalleryLoader? = null
    }

    interface Listener {
        fun onBucketsLoaded(loader: GalleryLoader)
    }

    var scope: CoroutineScope? = null
    var buckets: ArrayList<BucketInfo>? = null

    /**
     * Volatile makes writes to loading visible to other threads at once; it does not lock.
     */
    @Volatile
    var loading = false
    val listeners = ArrayList<Listener>()
    var state = 0x0111

    fun addListeners(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Starts one refresh on a background scope unless one is running; its listeners hear of the
     * result on the main thread. The scope is made again after the owner cancelled and cleared it.
     */
    fun attach() {
        if (loading) return
        loading = true
        val current = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scope = it }
        current.launch { refreshData() }.invokeOnCompletion(RefreshDoneCallback(this))
    }
}
