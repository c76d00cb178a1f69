/*
 * Gathers four traffic sources and delivers one resolved attribution once all of them have
 * finished. Each ready callback calls notifyIfReady, which, under a lock on this config, checks
 * four signals: an Adjust attribution present, Facebook fetched, Google reported, and a social
 * media status other than -1. The first time all hold, resolveChannel picks the winning bean,
 * state becomes 3, a coroutine on the IO dispatcher hands the bean to notifyCallerCoroutine, and
 * every registered AttributionListener is called and then removed.
 */
package app.attribution2;

import android.text.TextUtils;

import app.attribution.AttributionBean;
import app.attribution.AttributionListener;
import app.attribution.ChannelManager;
import kotlin.jvm.internal.Intrinsics;
import util.ChannelLogger;
import util.Loggers;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

public final class NaturalUserConfig implements SourceCallback {
    public AdjustSource adjustSource = new AdjustSource();
    public FacebookSource facebookSource = new FacebookSource();
    public GoogleAdsSource googleSource= new GoogleAdsSource();
    public SocialMediaSource socialMediaSource = new SocialMediaSource();
    /**
     * Raw set of listeners; entries are cast to AttributionListener when delivered, duplicates
     * collapse, and insertion order sets the call order.
     */
    public LinkedHashSet callbacks= new LinkedHashSet();
    // 3 marks the attribution as already delivered.
    public int state = 1;

    public static final void notifyIfReady(NaturalUserConfig userConfig) {
        // Locking on the config makes the check and the switch to 3 one step, so concurrent
        // callbacks deliver only once.
        synchronized (userConfig) {
            // Calls after delivery return at once, without logging.
            if (userConfig.state == 3) {
                return;
            }
            ChannelLogger adjustLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            adjustLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("isChannelDataPrepared default adjustSource = ", userConfig.adjustSource.currentAttribution != null));
            ChannelLogger facebookLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            facebookLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("isChannelDataPrepared default facebookSource = ", userConfig.facebookSource.fetched));
            ChannelLogger googleLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            googleLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("isChannelDataPrepared default googleAdsSource = ", userConfig.googleSource.reported));
            ChannelLogger socialLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            socialLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("isChannelDataPrepared default socialMediaSource = ", userConfig.socialMediaSource.status != -1));
            // Any missing signal leaves state at 1 until a later callback; e.g. Adjust and Google
            // done but Facebook not fetched yet means no delivery.
            if (( userConfig.adjustSource.currentAttribution != null) && userConfig.facebookSource.fetched && userConfig.googleSource.reported && userConfig.socialMediaSource.status != -1) {
                AttributionBean resolveChannel = userConfig.resolveChannel();
                ChannelLogger completeLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
                completeLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("onComplete = ", resolveChannel));
                // Set before notifying, so a listener that re-enters notifyIfReady on the same
                // thread returns early under the reentrant lock.
                userConfig.state = 3;
                // The coroutine runs on the IO dispatcher outside this lock, so its delivery may
                // happen before or after the listeners below.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> NotifyCallerCoroutineKt.notifyCallerCoroutine(resolveChannel, continuation));
                Iterator it = userConfig.callbacks.iterator();
                // Listeners run on the calling thread while the lock is held.
                while (it.hasNext()) {
                    ((AttributionListener) it.next()).onAttribution(resolveChannel);
                }
                // Emptied so delivered listeners are not kept; this method never reaches this loop
                // again once state is 3.
                userConfig.callbacks.clear();
            }
        }
    }

    // Later sources override earlier ones; a non-organic Adjust result is the first choice.
    public final AttributionBean resolveChannel() {
        boolean hasSocialMedia = true;
        // A null Adjust result or channel "Organic" both count as organic.
        boolean isOrganic = this.adjustSource.currentAttribution == null || Intrinsics.areEqual(this.adjustSource.currentAttribution.channel, "Organic");
        // The Adjust bean is the starting value even when organic, so with no other source it is
        // returned as is, possibly null.
        AttributionBean currentAttribution = this.adjustSource.currentAttribution;
        if (!isOrganic) {
            ChannelLogger logger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            logger.debug("NaturalUserConfig", "analysisChannel = adjustSource");
            currentAttribution = this.adjustSource.currentAttribution;
        }
        // Facebook then Google overwrite the value when present, so Google beats Facebook; e.g.
        // non-organic Adjust plus a Facebook bean and nothing else returns the Facebook bean.
        if (!(this.facebookSource.attribution == null)) {
            ChannelLogger logger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            logger.debug("NaturalUserConfig", "analysisChannel = facebookSource");
            currentAttribution = this.facebookSource.attribution;
        }
        if (!(this.googleSource.channelInfo == null)) {
            ChannelLogger logger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            logger.debug("NaturalUserConfig", "analysisChannel = googleAdsSource");
            currentAttribution = this.googleSource.channelInfo;
        }
        SocialMediaSource socialSource = this.socialMediaSource;
        // Social media counts when either the media id or the tag is non-empty; e.g. an empty id
        // with tag "t1" still wins.
        if (TextUtils.isEmpty(socialSource.mediaId) && TextUtils.isEmpty(socialSource.mediaTag)) {
            hasSocialMedia = false;
        }
        if (!(!hasSocialMedia)) {
            ChannelLogger logger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
            logger.debug("NaturalUserConfig", "analysisChannel = googleAdsSource");
            // This overrides every other source even when sourceChannel is null, which happens if
            // the response carried no link.
            currentAttribution = this.socialMediaSource.sourceChannel;
        }
        return currentAttribution;
    }
}
