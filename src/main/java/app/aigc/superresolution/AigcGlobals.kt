package app.aigc.superresolution

import android.annotation.SuppressLint
import android.content.Context
import lib.ai.core.api.service.AigcService

@SuppressLint("StaticFieldLeak")
object AigcGlobals {
    /**
     * All null until assigned, so every reader must null-check.
     */
    var appContext: Context? = null
    var appVersion: String? = null
    var appName: String? = null
    var hdDownloader: AigcService? = null
}
