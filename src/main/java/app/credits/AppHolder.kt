package app.credits

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.net.request.CreditsService
import alledor.generator.aigc.net.request.TemplateListCallback
import android.content.Context

class AppHolder private constructor() {
    companion object {
        /**
         * The Holder object creates the single instance on first access of shared.
         */
        val shared get() = Holder.shared
        /**
         * This must be assigned before TemplateLoadLambda runs, or reading it throws.
         */
        lateinit var appContext: Context
    }

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * 请求首页模板（getHomeConfig），成功时经 TemplateLoadLambda 过滤不喜欢的模板后回调
     */
    fun requestTemplates(context: Context, onError: ((String) -> Unit)?, onLoaded: ((List<TemplateItem>) -> Unit)?) {
        val service = CreditsService.Holder.instance
        service.api?.getHomeConfig(context.packageName, service.getVersionCode(context).toString(), "1")
            ?.enqueue(TemplateListCallback(onError, service, TemplateLoadLambda(onLoaded, this)))
    }

    private object Holder {
        val shared = AppHolder()
    }
}
