/*
 * On class load, loads three native libraries in a fixed order and then calls initFFMpeg, logging
 * any Exception thrown along the way. Every other native method takes a file path; getVideoSize
 * and getVideoPtsInfo also take a caller-supplied int array or VideoPtsInfo and return a boolean.
 */
package com.cydelor.nativecodec;

import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;

import app.util.Logger;

public final class NativeMediaEditor {
    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            initFFMpeg();
        } catch (Exception e) {
            Logger.logError("NativeMediaEditor", "load ffmpeg.so error");
        }
    }

    public static native void initFFMpeg();

    public static native float getVideoFPS(String filePath);

    public static native long getMediaDuration(String filePath);

    public static native int detechAudioCodecID(String filePath);

    public static native boolean getVideoSize(String filePath, int[] size);
    public static native boolean getVideoPtsInfo(String filePath, VideoPtsInfo videoPtsInfo);
}
