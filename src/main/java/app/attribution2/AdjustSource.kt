/*
 * Resolves the Adjust attribution and hands it to the caller's block. If no application is held or
 * Adjust is turned off in the channel settings, it reports an "Organic" attribution at once and
 * stops. Otherwise it first passes any cached attribution stored under the MMKV key "AdjustSource"
 * to the block. It then registers an AttributionReceiver so that a later broadcast result reaches
 * the same block. Last, it asks the tracker to run the "fetch_attribution" command on its "Adjust"
 * channel. Because of these steps, the block can be called twice: once from the cache and once
 * from the broadcast.
 */
package app.attribution2

import android.app.Application
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.attribution.AttributionBean
import app.attribution.ChannelManager
import app.storage.MmkvStore
import app.track.event.CommendDispatchTask
import app.track.event.LogConfig
import app.track.event.UniversalTracker
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.service.EventProcessEventReceiver
import holder.ApplicationHolder
import util.Loggers

class AdjustSource : TrafficSource() {

    /**
     * Holds the latest known attribution. It is set here from the fallback or the cache, and
     * AttributionReceiver replaces it when a broadcast arrives.
     */
    @JvmField var currentAttribution: AttributionBean? = null

    fun initialize(block: (AttributionBean?) -> Unit, application: Application) {
        val logger = if (ChannelManager.getInstance().channelSetting.logEnabled) {
            Loggers.LOGCAT_LOGGER
        } else {
            Loggers.NO_OP_LOGGER
        }
        logger.debug("AdjustSource", "init")

        // The application parameter is not read. The holder's application is used for the receiver
        // registration.
        val application2 = ApplicationHolder.getApplication()
        if (application2 == null || !ChannelManager.getInstance().channelSetting.enableAdjust) {
            // The fallback fills only the first field ("Organic") and the source tag. The block
            // gets this value synchronously, and no receiver or fetch is set up.
            currentAttribution = AttributionBean("Organic", null, null, null, "AdjustSource")
            block.invoke(currentAttribution)
            return
        }

        val cacheData =
            MmkvStore.getInstance().getString("AdjustSource", "")
        logger.debug("AdjustSource", "cache channelString :$cacheData")
        // The empty-string default means there is no cache. A parse error is only logged, so the
        // receiver and the fetch still run. If parsing yields null, the block is not called from
        // the cache.
        if (cacheData?.isNotEmpty() == true) {
            try {
                val gson = Gson()
                currentAttribution = gson.fromJson(cacheData, AttributionBean::class.java)
                currentAttribution?.let {
                    block.invoke(it)
                }

            } catch (e: Exception) {
                logger.error("AdjustSource", "fromJson :$e")
            }
        }

        val filter = IntentFilter()
        filter.addAction("gx.action.adjust_attribution_changed")

        val attributionReceiver = AttributionReceiver(application2, this, block)
        // The receiver is registered before the command is sent, so a broadcast answering the
        // fetch has a listener.
        LocalBroadcastManager.getInstance(application2).registerReceiver(attributionReceiver, filter)
        // ask the tracker's Adjust channel to fetch the attribution
        val eventManager = UniversalTracker.getInstance()
        // If the tracker is not ready, no fetch is requested. Only the cached value, or a later
        // broadcast to the registered receiver, can reach the block.
        if (!eventManager.ready) {
            return
        }
        val eventTag = "Adjust"
        val commendTag = "fetch_attribution"
        val commendData = CommendData()
        commendData.exeCommend = commendTag
        if (TextUtils.isEmpty(eventTag) || TextUtils.isEmpty(commendData.exeCommend)) {
            if (LogConfig.logEnabled) {
                Log.e(
                    "UniversalTracker",
                    "exeCommend  error : commendChannelTag or exeCommend can not be empty"
                )
            }
            return
        }
        val manager = app.track.event.ChannelManager.SingletonHolder.instance
        // When the "Adjust" channel is registered in this process, the command is dispatched
        // directly. The return keeps it from also being queued for the separate process.
        if (manager.channelMap.containsKey(eventTag)) {
            manager.dispatchCommend(eventTag, commendData)
            return
        }
        val config = eventManager.universalConfig
        // Otherwise the command is queued only when the tracker runs in an isolated, bound process
        // and its executor is non-null. In every other case no fetch is sent.
        if (config.isolateProcess && EventProcessEventReceiver.processBound) {
            val task = eventManager.executor
            task?.execute(CommendDispatchTask(eventTag, commendData))
        }
    }

    override fun getSourceName(): String {
        return "AdjustSource"
    }
}
