package app.cache.core.mediacodec;

import android.content.Context;

import codec.base.SecondTrackBase;

/**
 * MediaCodec 视频编码器; only forwards the context to SecondTrackBase.
 */
public final class EncodeMediaCodecCache extends SecondTrackBase {
    public EncodeMediaCodecCache(Context context) {
        super(context);
    }
}
