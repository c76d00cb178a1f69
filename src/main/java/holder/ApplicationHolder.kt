package holder

import android.app.Application
import app.util2.AppContextHolder

/** The application for the attribution sources: the one AppContextHolder holds. */
object ApplicationHolder {
    fun getApplication(): Application? = AppContextHolder.mAppContext
}
