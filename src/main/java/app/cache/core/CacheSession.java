package app.cache.core;

import android.content.Context;

import codec.base.MainHandlerBase;

/**
 * MediaCodec 编码控制器; only forwards the context to MainHandlerBase.
 */
public final class CacheSession extends MainHandlerBase {
    public CacheSession(Context context) {
        super(context);
    }
}
