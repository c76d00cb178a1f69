/*
 * Loads two native libraries on first use and exposes one native call that fills a caller-supplied
 * buffer.
 */
package com.cydelor.imagetool;

import android.graphics.Bitmap;

public class BitmapTool {
    static {
        System.loadLibrary("ImageToolbox");//So加载
        System.loadLibrary("ImageToolboxJNI");
    }
    public static native void getBitmapPixels(Bitmap bitmap, byte[] outDatas, int format);
}
