/*
 * Holds the Application assigned at startup; the property and all three getters return that same
 * field, and any read before assignment throws.
 */
package app.util2

import android.app.Application

object AppContextHolder {
    /**
     * Assigned by AiGenApplication.onCreate before anything reads it.
     */
    lateinit var mAppContext: Application

    @get:JvmName("appContextProperty")
    val appContext: Application get() = mAppContext

    fun getAppContext(): Application = mAppContext

    fun appContext(): Application = mAppContext

    fun getHubAppContext(): Application = mAppContext
}
