/*
 * Holds one process-wide attribution state: a user config, a channel setting and a start flag. A
 * synchronized Kotlin lazy builds the instance on the first getInstance call, through
 * InstanceFactory, so concurrent first callers get the same object.
 */
package app.attribution;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.attribution2.NaturalUserConfig;
import config.UserConfig;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * 渠道来源管理类
 * <P>
 * 流量归因管理器, 对外接口类
 * </P>
 **/

public final class ChannelManager {

    public static final Companion companion = new Companion(null);
    public static final Lazy<ChannelManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    public UserConfig network = new NaturalUserConfig();

    /**
     * Mask 14 sets bits 2, 4 and 8, which forces adjust, facebook and google on. Bit 1 is clear,
     * so logEnabled keeps its true argument, and all four flags end up true.
     */
    public ChannelSetting channelSetting = new ChannelSetting(true, false, false, false, 14);
    /**
     * Starts false, and being atomic it can be read and flipped from several threads.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    // 单例模式
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ChannelManager getInstance() {
            return ChannelManager.instanceLazy.getValue();
        }
    }

    /** Kotlin callers write ChannelManager.getInstance(). */
    public static ChannelManager getInstance() {
        return companion.getInstance();
    }

    /**
     * This is the Function0 the lazy holds. In SYNCHRONIZED mode its invoke runs at most once.
     */
    public static final class InstanceFactory extends Lambda<ChannelManager> implements Function0<ChannelManager> {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public final ChannelManager invoke() {
            return new ChannelManager();
        }
    }
}
