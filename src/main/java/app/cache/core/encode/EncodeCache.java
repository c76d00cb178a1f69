package app.cache.core.encode;

import android.content.Context;

import codec.base.TrackInfoBase;

/**
 * MediaCodec 音频编码器; only forwards the context to TrackInfoBase.
 */
public final class EncodeCache extends TrackInfoBase {
    public EncodeCache(Context context) {
        super(context);
    }
}
