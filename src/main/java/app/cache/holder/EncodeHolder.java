package app.cache.holder;

import android.content.Context;

import codec.base.SimpleBase;

/**
 * MediaCodec 合成器 (muxer); only forwards the context to SimpleBase.
 */
public final class EncodeHolder extends SimpleBase {
    public EncodeHolder(Context context) {
        super(context);
    }
}
