/*
 * Base for the attribution sources: each subclass names itself, and the shared parseChannelUri
 * turns a link's query parameters into an AttributionBean tagged with that name. isNewInstall
 * compares the package's first install and last update times.
 */
package app.attribution2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.attribution.AttributionBean;
import app.attribution.ChannelManager;
import kotlin.jvm.internal.Intrinsics;
import util.ChannelLogger;
import util.Loggers;

public abstract class TrafficSource {
    public final boolean isNewInstall(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "<this>");
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the package has not been updated since it was installed; any update
            // makes them differ.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (Throwable th) {

            // A failure such as NameNotFoundException propagates unchecked; sneakyThrow always
            // throws, so this throw is never reached and only ends the branch.
            throw sneakyThrow(th);
        }
    }

    public abstract String getSourceName();

    public final AttributionBean parseChannelUri(Uri targetUri) {
        Intrinsics.checkNotNullParameter(targetUri, "targetUri");
        String channelId = null;
        // Each value is read only when its key is present, otherwise null; e.g.
        // ?channel_id=google&campaign_id=c7 gives channel google, campaign c7, and null group and
        // res.
        String groupId = targetUri.getQueryParameterNames().contains("group_id") ? targetUri.getQueryParameter("group_id") : null;
        String resId = targetUri.getQueryParameterNames().contains("res_id") ? targetUri.getQueryParameter("res_id") : null;
        String campaignId = targetUri.getQueryParameterNames().contains("campaign_id") ? targetUri.getQueryParameter("campaign_id") : null;
        if (targetUri.getQueryParameterNames().contains("channel_id")) {
            channelId = targetUri.getQueryParameter("channel_id");
        }
        ChannelLogger channelLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
        StringBuilder sb = new StringBuilder();
        sb.append("channel = ");
        sb.append(channelId);
        sb.append(", campaign = ");
        sb.append(campaignId);
        sb.append(", appLinkCategory = ");
        sb.append(groupId);
        sb.append(", appLinkResId = ");
        sb.append(resId);
        channelLogger.debug(getSourceName(), sb.toString());
        // Argument order is channel, campaign, group, res, then the source name.
        return new AttributionBean(channelId, campaignId, groupId, resId, getSourceName());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
