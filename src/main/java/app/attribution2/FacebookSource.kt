/*
 * Resolves attribution from Facebook app links. initialize stores the callback first. If there is
 * no held application, or Facebook is disabled in the settings, it reports at once with whatever
 * attribution is set. Otherwise it makes sure the Facebook SDK is initialized and loads any cached
 * attribution into the field without reporting it. On a new install where "hasFetch" is false, it
 * starts a deferred app link fetch with SourceComponent as the completion handler. notifyResult
 * delivers at most once, and it needs initialize to have run first, because the callback is
 * lateinit.
 */
package app.attribution2

import android.app.Activity
import android.app.Application
import app.attribution.AttributionBean
import app.attribution.ChannelManager
import app.storage.MmkvStore
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.gson.Gson
import holder.ApplicationHolder
import util.Loggers

class FacebookSource : TrafficSource() {

    /**
     * This field is filled by the cache, by process or from outside. notifyResult reports it as it
     * stands, which may be null.
     */
    @JvmField var attribution: AttributionBean? = null
    private lateinit var callback: ((AttributionBean?) -> Unit)
    @JvmField var fetched = false
    fun initialize(block: (AttributionBean?) -> Unit, application: Application) {
        val logger = if (ChannelManager.getInstance().channelSetting.logEnabled) {
            Loggers.LOGCAT_LOGGER
        } else {
            Loggers.NO_OP_LOGGER
        }
        logger.debug("FacebookSource", "init")
        callback = block
        val application2 = ApplicationHolder.getApplication()
        if (application2 == null || !ChannelManager.getInstance().channelSetting.enableFacebook) {
            notifyResult()
            return
        }
        if (!FacebookSdk.isInitialized()) {
            // The SDK is initialized only when it is not already, so repeated initialize calls do
            // not re-run SDK setup.
            FacebookSdk.sdkInitialize(application2)
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
        }
        val cacheData: String? = MmkvStore.getInstance().getString("FacebookSource", "")
        logger.debug("FacebookSource", "cache channelString :$cacheData")
        if (cacheData?.isNotEmpty() == true) {
            try {
                val gson = Gson()
                attribution = gson.fromJson(cacheData, AttributionBean::class.java)
            } catch (e: Exception) {
                logger.error("FacebookSource", "fromJson :$e")
            }
        }
        val hasFetch: Boolean = MmkvStore.getInstance().getBoolean("hasFetch", false)
        // The fetch starts only when isNewInstall returns true and "hasFetch" is unset. Otherwise
        // this method sends nothing to the callback, and reporting depends on a later notifyResult
        // call.
        if (isNewInstall(application2) && !hasFetch) {
            val completionHandler = SourceComponent(application2, this)
            AppLinkData.fetchDeferredAppLinkData(application2, completionHandler)
        }
    }

    /**
     * Called by the splash: an app link in its launch intent gives the attribution.
     */
    fun process(activity: Activity) {
        // A missing link, a missing target URI or a non-hierarchical URI returns early and leaves
        // the attribution unchanged. This method does not notify.
        val targetUri = AppLinkData.createFromActivity(activity)?.targetUri?.takeIf { it.isHierarchical } ?: return
        attribution = parseChannelUri(targetUri)
    }

    fun notifyResult() {
        // fetched is set before the callback runs, so a second call, including one made from
        // inside the callback, returns early.
        if (fetched) return
        val logger = if (ChannelManager.getInstance().channelSetting.logEnabled) {
            Loggers.LOGCAT_LOGGER
        } else {
            Loggers.NO_OP_LOGGER
        }
        logger.debug("FacebookSource", "response facebookBean = $attribution")
        fetched = true
        callback.invoke(attribution)
    }

    override fun getSourceName(): String {
        return "FacebookSource"
    }
}
