package appcontext

import android.content.Context
import sdk.attribution.scope.ContextScope

/** Gives the attribution sources the context made current by ContextScope. */
class ContextProvider {
    fun getContext(): Context? = ContextScope.current.get()

    companion object {
        @JvmField
        val instance = ContextProvider()
    }
}
