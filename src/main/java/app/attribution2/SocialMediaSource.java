/*
 * Asks a backend, through ApiClient's BillingApi, for the social media install info tied to this
 * package, and records the outcome in mediaId, mediaTag, sourceChannel and status. status stays -1
 * until the request answers; onSuccess sets 1 and onError sets 0, and both then pass sourceChannel
 * to the block. When the API or the call object is null, nothing is enqueued and status remains
 * -1.
 */
package app.attribution2;

import android.app.Application;

import app.attribution.AttributionBean;
import app.attribution.ChannelManager;
import app.attribution.net.ApiClient;
import app.attribution.net.NetworkResult;
import app.attribution.net.ResultCallback;
import app.attribution.net.BillingApi;
import android.net.Uri;
import android.text.TextUtils;
import com.ufoto.trafficsource.net.SocialMediaInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.ChannelLogger;
import util.Loggers;

import java.util.Objects;

public final class SocialMediaSource extends TrafficSource {
    public String mediaId = "";
    public String mediaTag = "";
    /**
     * While it is -1, NaturalUserConfig treats this source as not finished.
     */
    public int status = -1;
    /**
     * Parsed from the response link; stays null with no link or after an error.
     */
    public AttributionBean sourceChannel;

    public final void requestChannel(Function1<? super AttributionBean, Unit> block, Application application) {
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(application, "application");
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        String packageName = application.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "application.packageName");
        ResultCallback callback = new ResultCallback<SocialMediaInfo>() {
            @Override
            public final void onError(int errorCode, String errorBody, Throwable e) {
                ChannelLogger logcatLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
                logcatLogger.error("SocialMediaSource", Intrinsics.stringPlus("requestSocialMediaChannel error : ", errorBody) + '}');
                // An error still finishes the source, so readiness is not held up; sourceChannel
                // keeps its previous value.
                status = 0;
                block.invoke(sourceChannel);
            }

            @Override
            public final void onSuccess(SocialMediaInfo info) {
                // The matched click's id, tag and channel link; no match leaves them empty.
                if (info != null) {
                    mediaId = info.getMediaId();
                    mediaTag = info.getMediaTag();
                    // A null or empty link leaves sourceChannel untouched, so mediaId and mediaTag
                    // can be set with no channel bean.
                    if (!TextUtils.isEmpty(info.getLink())) {
                        sourceChannel = parseChannelUri(Uri.parse(info.getLink()));
                    }
                }
                status = 1;
                block.invoke(sourceChannel);
            }
        };
        // Requests the social media channel for this package through the API client.
        Objects.requireNonNull(apiClient);
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BillingApi api = apiClient.billingApi;
        if (api != null) {
            retrofit2.Call<NetworkResult<SocialMediaInfo>> call = api.fetchInstallInfo(packageName, 1);
            // A null api or call skips the request, leaving status at -1 and the block never
            // invoked.
            if (call != null) {
                // Retrofit's enqueue sends the request asynchronously, so requestChannel returns
                // before either callback runs.
                call.enqueue(callback);
            }
        }
    }

    @Override
    public final String getSourceName() {
        return "SocialMediaSource";
    }
}
