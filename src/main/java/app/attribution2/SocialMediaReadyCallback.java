package app.attribution2;

import app.attribution.AttributionBean;
import app.attribution.ChannelManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import util.ChannelLogger;
import util.Loggers;

/**
 * Runs when the social media source delivers its result. The bean is only logged, and then
 * readiness of all four sources is rechecked.
 */
public final class SocialMediaReadyCallback extends Lambda<Unit> implements Function1<AttributionBean, Unit> {
    public final NaturalUserConfig userConfig;

    public SocialMediaReadyCallback(NaturalUserConfig userConfig) {
        super(1);
        this.userConfig = userConfig;
    }

    @Override
    public final Unit invoke(AttributionBean attributionBean) {
        AttributionBean bean = (AttributionBean) attributionBean;
        ChannelLogger channelLogger = ChannelManager.companion.getInstance().channelSetting.logEnabled ? Loggers.LOGCAT_LOGGER : Loggers.NO_OP_LOGGER;
        channelLogger.debug("NaturalUserConfig", Intrinsics.stringPlus("socialMediaSourceReady = ", bean));
        // A no-op once the attribution has already been delivered.
        NaturalUserConfig.notifyIfReady(userConfig);
        return Unit.INSTANCE;
    }
}
