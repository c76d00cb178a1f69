/*
 * Static factory for the MediaCodec-based pipeline, offering the same kinds of objects as the
 * FFmpeg factory plus an audio render entry. Each call returns a new object built from the
 * Context, except where a method returns null.
 */
package com.cydelor.codecsdk.mediacodec;

import android.content.Context;
import android.os.Build;

import codec.base.BaseCodecEngine;
import codec.base.ContextOnlyBase;
import codec.base.MainHandlerBase;
import codec.base.RenderBase;
import codec.base.SecondTrackBase;
import codec.base.SimpleBase;
import codec.base.TrackInfoBase;
import app.cache.core.CacheSession;
import app.cache.core.encode.EncodeCache;
import app.cache.core.mediacodec.EncodeMediaCodecCache;
import app.cache.extra.ExtraCacheSession;
import app.cache.holder.EncodeHolder;
import e.n.b.c.surface.MediaCodecDecoder;
import e.n.b.c.surface.MediaCodecSurfaceDecoder;

/**
 * <pre>
 *     desc    : MediaCodec 线路相关 Codec 创建方法
 * </pre>
 */
public final class CodecFactoryMC {

    public static BaseCodecEngine createAudioDecoder(Context context) {
        // This always returns null, so callers on this path must cope with having no audio
        // decoder.
        return null;
    }

    public static RenderBase createVideoDecoder(Context context, int surfaceType) {
        // Only surfaceType 6 selects the surface-backed decoder; every other value gets
        // MediaCodecDecoder.
        if (surfaceType == 6) {
            return new MediaCodecSurfaceDecoder(context);
        }
        return new MediaCodecDecoder(context);
    }

    public static TrackInfoBase createAudioEncoder(Context context) {
        return new EncodeCache(context);
    }

    public static SecondTrackBase createVideoEncoder(Context context) {
        // Below API level 23 (Android M) there is no video encoder, and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new EncodeMediaCodecCache(context);
        } else {
            return null;
        }
    }

    public static ContextOnlyBase createAudioRender(Context context) {
        return new ExtraCacheSession(context);
    }

    public static SimpleBase createMediaMuxer(Context context) {
        return new EncodeHolder(context);
    }

    public static MainHandlerBase createEncodeController(Context context) {
        return new CacheSession(context);
    }
}
