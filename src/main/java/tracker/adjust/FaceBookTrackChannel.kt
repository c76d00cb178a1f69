/*
 * Connects the Facebook SDK to TrackChannel. init reads "facebook_config" from the
 * UniversalConfig, sets the app id, initialises and activates the SDK, then creates the
 * AppEventsLogger. trackEvent uses that logger, so it works only after init has succeeded. A
 * positive price plus a currency, without "facebook_no_purchase_tag", is logged as a purchase;
 * anything else is logged as a plain named event. executeCommend ignores every command.
 */
package tracker.adjust

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.track.event.LogConfig
import app.track.event.UniversalConfig
import universal.track.channel.TrackChannel
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.trackchannel.config.FaceBookTrackConfig
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.Validate
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Currency

class FaceBookTrackChannel : TrackChannel {


    /**
     * If init returns early because the config is missing or of the wrong type, this stays unset,
     * and trackEvent throws UninitializedPropertyAccessException.
     */
    lateinit var logger: AppEventsLogger
    lateinit var application: Application
    lateinit var config: FaceBookTrackConfig

    override fun executeCommend(commendData: CommendData) {
    }

    override fun trackEvent(eventData: EventData) {
        val params = eventData.eventData
        if (params != null) {
            if (params.getDouble("price") > 0 && !TextUtils.isEmpty(params.getString("currency"))){
                if (TextUtils.isEmpty(params.getString("facebook_no_purchase_tag"))){
                    var purchaseAmount: Double = params.getDouble("price")
                    // Going through the Double's string form keeps the decimal as it prints: 9.99
                    // becomes BigDecimal "9.99", not the long binary expansion of the double.
                    val purchaseAmountBigDecimal = BigDecimal(purchaseAmount.toString())
                    // Currency.getInstance throws IllegalArgumentException for a code that is not
                    // ISO 4217, and nothing here catches it.
                    val currency = Currency.getInstance(params.getString("currency"))
                    // This changes the caller's bundle: price and currency are removed, so only
                    // the remaining keys are sent as purchase parameters.
                    params.remove("price")
                    params.remove("currency")
                    logger.logPurchase(purchaseAmountBigDecimal, currency, params)
                    val logPurchaseMessage =
                        "FaceBookTrackChannel logPurchase--> purchaseAmount:${purchaseAmountBigDecimal},currency:${currency} ---- pid : ${android.os.Process.myPid()}"
                    if (LogConfig.logEnabled) {
                        Log.i("UniversalTracker", logPurchaseMessage)
                        Log.i("FaceBookState", "logPurchase--> purchaseAmount:${purchaseAmountBigDecimal},currency:${currency} ---- pid : ${android.os.Process.myPid()}")
                    }
                    return
                }
            }
        }
        // Reached when the bundle is null, the price is not positive, the currency is empty, or
        // the no-purchase tag is present.
        logger.logEvent(eventData.eventKey,eventData.eventData)
        val trackEvent = "FaceBookTrackChannel receive event :${eventData}---- pid : ${android.os.Process.myPid()}"
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", trackEvent)
            Log.i("FaceBookState", "receive event :${eventData}---- pid : ${android.os.Process.myPid()}")
        }
    }

    fun init(universalConfig: UniversalConfig) {
        // The !! throws if channelInitConfig itself is null, whereas a missing "facebook_config"
        // entry only logs and returns.
        val config = universalConfig.channelInitConfig!!["facebook_config"]
        if (config == null) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "FaceBookTrackChannel init error : config is null")
            }
            return
        }
        if (config !is FaceBookTrackConfig) {
            if (LogConfig.logEnabled) {
                Log.e(
                        "UniversalTracker",
                        "FaceBookTrackChannel init error : config class is not match FaceBookTrackConfig"
                )
            }
            return
        }
        this.config = config
        application = universalConfig.application!!


        // An empty or null fbAppId throws, unlike the config checks above, which return quietly.
        if (TextUtils.isEmpty(this.config.fbAppId)) {
            throw InvalidParameterException("Init FaceBookTrackChannel with error : fbAppId is null")
        }

        val fbAppId: String = this.config.fbAppId!!

        // The app id is set before the SDK is initialised, and the logger is created last, after
        // full initialisation.
        setApplicationId(fbAppId)
        initSdkAndActivate(application)
        FacebookSdk.fullyInitialize()
        this.logger = AppEventsLogger.newLogger(application)
    }

    private fun setApplicationId(applicationId: String) {
        Validate.notNullOrEmpty(applicationId, "applicationId")
        FacebookSdk.setApplicationId(applicationId)
    }

    private fun initSdkAndActivate(context: Context) {
        // sdkInitialize runs only once per process, but activateApp is called on every init.
        if (!FacebookSdk.isInitialized()) {
            val applicationContext: Context = context.applicationContext
            FacebookSdk.sdkInitialize(applicationContext)
        }
        AppEventsLogger.activateApp(application, null)
    }
}
