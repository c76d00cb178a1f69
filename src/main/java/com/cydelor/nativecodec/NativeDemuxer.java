/*
 * On class load, loads the same three native libraries as NativeMediaEditor in the same order,
 * then calls its initFFMpeg; a caught Exception is only logged.
 */
package com.cydelor.nativecodec;

import android.content.Context;

import app.util.Logger;

public class NativeDemuxer {

    public static native long init(Context context);

    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            NativeMediaEditor.initFFMpeg();
        } catch (Exception e) {
            Logger.logError("NativeDemuxer", "load ffmpeg.so error");
        }
    }
}
