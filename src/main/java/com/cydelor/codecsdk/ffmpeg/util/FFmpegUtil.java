/*
 * Static helpers that query media files through NativeMediaEditor. For an empty path they return a
 * neutral value without calling native code. The exceptions are getMediaDuration and
 * detectAudioEncoderType, which pass the path straight through.
 */
package com.cydelor.codecsdk.ffmpeg.util;

import android.graphics.Point;
import android.text.TextUtils;

import app.support.text.util.TextBuilder;
import app.util.Logger;
import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import com.cydelor.nativecodec.NativeMediaEditor;

public class FFmpegUtil {

    private static final String TAG = "FFmpegUtil";


    public static void initFFmpeg() {
        NativeMediaEditor.initFFMpeg();
    }

    public static VideoPtsInfo getVideoPtsInfo(String videoPath) {
        VideoPtsInfo ptsInfo = new VideoPtsInfo();
        // An empty or null path yields a fresh info whose isValid is false.
        if (TextUtils.isEmpty(videoPath)) {
            return ptsInfo;
        }
        // A native failure is only logged, and the same object is still returned.
        if (!NativeMediaEditor.getVideoPtsInfo(videoPath, ptsInfo)) {
            Logger.logError(TAG, "getVideoPtsInfo error");
        }
        Logger.logWarn(TAG, TextBuilder.begin("ptsInfo: ").append(ptsInfo.toString()).toString());
        return ptsInfo;
    }

    public static Point getVideoSize(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return new Point(0, 0);
        }
        // Index 0 becomes the Point's x and index 1 its y; any slot native code leaves untouched
        // stays 0.
        int[] ptr = new int[2];
        NativeMediaEditor.getVideoSize(videoPath, ptr);
        return new Point(ptr[0], ptr[1]);
    }

    public static long getMediaDuration(String path) {
        return NativeMediaEditor.getMediaDuration(path);
    }

    public static float getVideoFPS(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0f;
        }
        return NativeMediaEditor.getVideoFPS(path);
    }

    public static int detectAudioEncoderType(String src) {
        return NativeMediaEditor.detechAudioCodecID(src);
    }

}
