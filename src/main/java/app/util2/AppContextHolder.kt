package app.util2

import android.app.Application

object AppContextHolder {
    /**
     * Must be assigned before its first read, or lateinit throws
     * UninitializedPropertyAccessException. ImageUrlUtils reads it.
     */
    lateinit var mAppContext: Application
}
