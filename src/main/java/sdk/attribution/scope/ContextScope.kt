package sdk.attribution.scope

import android.content.Context

/** Makes a context current on this thread while the attribution sources start (ContextProvider reads it). */
class ContextScope(context: Context) {
    init {
        current.set(context)
    }

    companion object {
        @JvmField
        val current = ThreadLocal<Context>()
    }
}
