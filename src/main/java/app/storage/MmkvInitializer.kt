/*
 * Sets up the MMKV storage library once per process and records its root directory, which also
 * acts as the ready flag. init stores the application context, then tries MMKV with a files/mmkv
 * directory and a ReLinker-based native loader, and falls back to MMKV's context-based setup if
 * that throws. runWhenReady lets callers that have no context reuse the stored one.
 */
package app.storage

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

class MmkvInitializer private constructor() {

    private object InstanceFactory : () -> MmkvInitializer {

        override fun invoke(): MmkvInitializer {
            return MmkvInitializer()
        }

    }

    companion object {
        /**
         * Built on first use under a lock, so only one instance exists even if threads race on
         * getInstance.
         */
        private val sharedInstance : MmkvInitializer by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            InstanceFactory
        )
        fun getInstance() : MmkvInitializer {
            return sharedInstance

        }
    }

    var appContext : Context? = null
    @Volatile var mmkvRootDir : String? = null

    /**
     * Ready means mmkvRootDir is non-empty; it stays null when both setup attempts fail.
     */
    fun initialized() = mmkvRootDir.isNullOrEmpty().let {
        it.not()
    }

    // Initializes with the stored context if one is known, then reports whether MMKV is ready.
    fun runWhenReady(callback: (success: Boolean) -> Unit) {
        appContext?.let {
            init(it)
            callback.invoke(initialized())
        } ?: callback.invoke(false)
    }

    @Synchronized
    fun init(context: Context) {
        appContext = context.applicationContext

        // Because init is synchronized and returns here once the directory is set, later calls
        // only refresh appContext.
        if (!mmkvRootDir.isNullOrEmpty()){
            return
        }

        val dir = context.filesDir.absolutePath + "/mmkv"
        try {
            MMKV.initialize(dir, object : MMKV.LibLoader {
                override fun loadLibrary(libName: String?) {
                    // The native library is loaded through ReLinker using the stored application
                    // context.
                    ReLinker.loadLibrary(appContext, libName, null, null)

                }

            }, MMKVLogLevel.LevelInfo)
            mmkvRootDir = dir
            return
        } catch (e: Exception) {

        }

        // Fall back to MMKV's context-based initialization.
        try {
            // Only UnsatisfiedLinkError is caught in this attempt; any other exception from this
            // call reaches the caller of init.
            mmkvRootDir = MMKV.initialize(appContext)
        } catch (e : UnsatisfiedLinkError){
        }
    }
}
