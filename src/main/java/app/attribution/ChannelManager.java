package app.attribution;

import app.support.lazy.CoroutineUtils;

import app.attribution2.NaturalUserConfig;
import config.UserConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import n.e_2;
import n.q.b.j_2;

/**
 * 渠道来源管理类
 * <P>
 * 流量归因管理器, 对外接口类
 * </P>
 **/

public final class ChannelManager {

    /**
     * The Companion marker argument is ignored, so null is passed.
     */
    public static final Companion companion = new Companion(null);
    public static final n.d<ChannelManager> instanceLazy = CoroutineUtils.lazy(e_2.SYNCHRONIZED, InstanceFactory.INSTANCE);
    public UserConfig network = new NaturalUserConfig();

    /**
     * Mask 14 forces adjust, facebook and google on, and debug is true from its argument, so all
     * four flags start enabled.
     */
    public ChannelSetting channelSetting = new ChannelSetting(true, false, false, false, 14);
    /**
     * Starts false, before any start has taken place.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    // 单例模式
    public static final class Companion {
        public Companion(n.q.b.f_2 marker) {
        }

        /**
         * Use this accessor. Calling invoke on InstanceFactory directly builds a new manager on
         * every call.
         */
        public final ChannelManager getInstance() {
            return ChannelManager.instanceLazy.getValue();
        }
    }

    public static final class InstanceFactory extends j_2 implements n.q.a.a<ChannelManager> {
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
