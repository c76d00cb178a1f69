/*
 * Handles the local broadcast that AdjustSource registers for. It accepts only intents whose
 * package is this app and whose extras hold "adjustAttribution". It maps that extra's network,
 * campaign, adgroup and creative, in that order, into an AttributionBean tagged "AdjustSource".
 * The bean is stored on the AdjustSource and cached as JSON under the key that
 * AdjustSource.initialize reads, and then it is passed to the block. An intent that fails the
 * check is only logged.
 */
package app.attribution2

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.attribution.AttributionBean
import app.attribution.ChannelManager
import app.storage.MmkvStore
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.AdjustAttributionBean
import util.Loggers

class AttributionReceiver(
    private val application: Application,
    private val adjustSource: AdjustSource,
    private val block: (AttributionBean) -> Unit
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val logger = if (ChannelManager.getInstance().channelSetting.logEnabled) {
            Loggers.LOGCAT_LOGGER
        } else {
            Loggers.NO_OP_LOGGER
        }
        intent?.let {
            // An intent with no explicit package has a null package, which never equals
            // packageName, so it is rejected.
            if (intent.`package` == application.packageName &&
                intent.extras?.get("adjustAttribution") != null
            ) {
                val adjustAttribution =
                    intent.extras?.get("adjustAttribution") as AdjustAttributionBean
                logger.debug("AdjustSource", "onGetAdjustAttribution:$intent")
                val attributionBean = AttributionBean(
                    adjustAttribution.network,
                    adjustAttribution.campaign,
                    adjustAttribution.adgroup,
                    adjustAttribution.creative,
                    "AdjustSource"
                )
                // The in-memory value is set before the cache write, so a failed write still
                // leaves the live value and the callback intact.
                adjustSource.currentAttribution = attributionBean
                val cacheData: String? = Gson().toJson(attributionBean)
                if (cacheData != null) {
                    // A storage failure is swallowed. The next initialize then finds no cache and
                    // waits for a new broadcast.
                    try {
                        MmkvStore.getInstance()
                            .putString("AdjustSource", cacheData)

                    } catch (_: Exception) {
                    }
                }
                block.invoke(attributionBean)
                return
            }
            // Only intents that fail the check reach this line. A null intent logs nothing.
            logger.debug("AdjustSource", "Broadcast received but adjustAttribution is null.")
        }
    }
}
