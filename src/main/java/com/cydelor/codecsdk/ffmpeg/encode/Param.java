/*
 * Plain holder of video and audio encoding settings, with public fields that default to zero.
 */
package com.cydelor.codecsdk.ffmpeg.encode;

public final class Param {
    public int srcWidth, srcHeight;
    public int dstWidth, dstHeight;
    public int pixFmt, channelLayout, sampleFMT;
    public int sampleRate, channels;
    public int videoBitrateMode;
    public int videoBitrate, audioBitrate;
    public int intervalGaps;
    public float frameRate;
}
