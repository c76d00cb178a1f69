/*
 * Supplies the Google attribution from a deep link. init reads one saved in the deferred deep link
 * preferences, process reads one from an activity's launch intent, and both go through
 * cacheDeepLink. Only a link parsed to channel "google" is kept in channelInfo. The reported flag
 * is set on the first attempt, even a skipped or failed one, and NaturalUserConfig waits for that
 * flag before resolving.
 */
package app.attribution2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.attribution.AttributionBean;
import app.attribution.ChannelManager;
import appcontext.ContextProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.Loggers;

public final class GoogleAdsSource extends TrafficSource {
    /**
     * Opened lazily on the first init that gets past the context and enableGoogle check, then
     * reused.
     */
    public SharedPreferences preferences;
    public AttributionBean channelInfo;
    /**
     * Set once by logResponseOnce and never reset here.
     */
    public boolean reported;

    public final void init(Function1<? super AttributionBean, Unit> block, Application application) {
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(application, "application");
        ChannelManager.Companion companion = ChannelManager.companion;
        (companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER)
                .debug("GoogleAdsSource", "init");
        Context context = ContextProvider.instance.getContext();
        // With no context or Google disabled, no link is read, yet the source still counts as
        // reported so overall readiness is not held up.
        if (context == null || !companion.getInstance().channelSetting.enableGoogle) {
            logResponseOnce();
            return;
        }
        if (preferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        }
        SharedPreferences sharedPreferences = preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        // A missing key gives null, which cacheDeepLink turns into a null channelInfo.
        String deepLink = sharedPreferences.getString("deeplink", null);
        (companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER)
                .debug("GoogleAdsSource", Intrinsics.stringPlus("Deep link deeplinkCache: ", deepLink));
        cacheDeepLink(deepLink);
    }

    // Called by the splash with its launch intent: a deep link it carries is kept like the cached one.
    public final void process(Activity activity) {
        String deepLink = activity.getIntent().getDataString();
        if (deepLink != null) {
            // A launch link that is not a Google link would clear channelInfo, so the earlier
            // value is saved and restored; a Google launch link replaces it.
            AttributionBean previous = channelInfo;
            cacheDeepLink(deepLink);
            if (channelInfo == null) {
                channelInfo = previous;
            }
        }
    }

    // Keeps the parsed deep link only when its channel is "google".
    public final void cacheDeepLink(String deepLink) {
        AttributionBean attributionBean;
        try {
            // Null or empty input skips parsing and falls through to clear channelInfo.
            if (deepLink != null && deepLink.length() != 0) {
                Uri uriCache = Uri.parse(deepLink);
                Intrinsics.checkNotNullExpressionValue(uriCache, "uriCache");
                AttributionBean parseChannelUri = parseChannelUri(uriCache);
                // A link parsed to channel "google" is stored; any other channel, for example
                // "Organic", clears channelInfo.
                if (Intrinsics.areEqual(parseChannelUri.channel, "google")) {
                    attributionBean = parseChannelUri;
                    channelInfo = attributionBean;
                    return;
                }
            }
            attributionBean = null;
            channelInfo = attributionBean;
            return;
        } catch (Exception e) {
            (ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER)
                    .error("GoogleAdsSource", Intrinsics.stringPlus("dealSpData error ", e.getMessage()));
            // An exception while parsing leaves no Google attribution rather than a stale one.
            channelInfo = null;
        } finally {
            // Runs on every path, including the early return above, so the first call always marks
            // the source reported.
            logResponseOnce();
        }
    }

    public final void logResponseOnce() {
        // Only the first call logs and sets the flag; later calls do nothing.
        if (this.reported) {
            return;
        }
        ChannelManager.Companion companion = ChannelManager.companion;
        (companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER)
                .debug("GoogleAdsSource", Intrinsics.stringPlus("response googleBean = ", channelInfo));
        this.reported = true;
    }

    @Override
    public final String getSourceName() {
        // parseChannelUri uses this as its log tag and as the source stored in each bean.
        return "GoogleAdsSource";
    }
}
