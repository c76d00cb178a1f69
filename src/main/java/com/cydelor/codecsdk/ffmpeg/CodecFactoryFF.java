/*
 * Static factory for the FFmpeg-based pipeline: each method builds a new demuxer, decoder,
 * encoder, muxer or encode-controller object from the given Context and returns it as a codec.base
 * type. Nothing is cached, so every call gives a fresh object.
 */
package com.cydelor.codecsdk.ffmpeg;

import android.content.Context;

import codec.base.BaseCodecEngine;
import codec.base.MainHandlerBase;
import codec.base.Marker;
import codec.base.RenderBase;
import codec.base.SecondTrackBase;
import codec.base.SimpleBase;
import codec.base.TrackInfoBase;
import e.n.b.b.decode.FFmpegDecoderBase;
import e.n.b.b.decode.FFmpegVideoDecoder;
import e.n.b.b.demux.FFmpegDemuxer;
import e.n.b.b.encode.FFmpegEncoder;
import e.n.b.b.encode.FFmpegEncoderLite;
import e.n.b.b.encode.FFmpegStreamEncoder;
import e.n.b.b.filter.FFmpegMuxer;

/**
 * <pre>
 *     desc    : FFMpeg 线路相关 Codec 创建方法
 * </pre>
 */
public final class CodecFactoryFF {

    // 创建 MediaDemuxer 实例
    public static Marker createMediaDemuxer(Context context) {
        return new FFmpegDemuxer(context);
    }

    // 创建 AudioDecoder 实例
    public static BaseCodecEngine createAudioDecoder(Context context) {
        return new FFmpegDecoderBase(context);
    }

    // 创建 VideoDecoder 实例
    public static RenderBase createVideoDecoder(Context context, int surfaceType) {
        // surfaceType is not read here, so every surface type gets the same FFmpegVideoDecoder,
        // unlike the MediaCodec factory, which branches on it.
        return new FFmpegVideoDecoder(context);
    }

    // 创建 AudioEncoder 实例
    public static TrackInfoBase createAudioEncoder(Context context) {
        return new FFmpegEncoder(context);
    }

    // 创建 VideoEncoder 实例
    public static SecondTrackBase createVideoEncoder(Context context) {
        return new FFmpegStreamEncoder(context);
    }

    // 创建 Muxer 实例
    public static SimpleBase createMediaMuxer(Context context) {
        return new FFmpegMuxer(context);
    }

    // 创建 EncodeController 实例
    public static MainHandlerBase createEncodeController(Context context) {
        return new FFmpegEncoderLite(context);
    }
}
