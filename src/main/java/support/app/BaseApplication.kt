package support.app

import android.app.Application

/** The application base class AiGenApplication extends. */
open class BaseApplication : Application()
