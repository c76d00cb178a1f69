/*
 * Process-wide singleton that keeps the application context and starts the home-template request.
 * TemplateLoadLambda reads the context set by init, so init must run before any template response
 * is handled.
 */
package app.credits

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.net.request.CreditsService
import alledor.generator.aigc.net.request.TemplateListCallback
import android.content.Context

class AppHolder private constructor() {
    companion object {
        val shared get() = Holder.shared
        lateinit var appContext: Context
    }

    fun init(context: Context) {
        // Keeps the application context, not the passed one, so that no Activity context is held
        // for the life of the process.
        appContext = context.applicationContext
    }

    /**
     * Fetches the home templates (getHomeConfig); TemplateListCallback parses them and
     * TemplateLoadLambda applies the collect/dislike cache before onLoaded gets the visible list.
     */
    fun requestTemplates(context: Context, onError: ((String) -> Unit)?, onLoaded: ((List<TemplateItem>) -> Unit)?) {
        val manager = CreditsService.Holder.instance
        manager.api?.getHomeConfig(context.packageName, manager.getVersionCode(context).toString(), "1")
            ?.enqueue(TemplateListCallback(onError, manager, TemplateLoadLambda(onLoaded, this)))
    }

    private object Holder {
        val shared = AppHolder()
    }
}
