/*
 * Blends per-face video frames onto one still image through native code. The constructor captures
 * the source bitmap's pixels once and creates one native handle per face rectangle. processMulti
 * restores a working copy of those pixels, blends frame i through handle i into it and returns it,
 * and release frees the handles and drops the buffers. Calls must keep that order, because
 * processMulti needs the buffers that release clears.
 */
package com.cydelor.faceanimtool;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cydelor.faceanimtool.encoder.FaceVideo;
import com.cydelor.imagetool.BitmapTool;

public class FaceAnimBlendEngine {
    static {
        System.loadLibrary("animateblend");
        System.loadLibrary("FaceAnimBlendEngine");
    }

    private final long mHandler[];
    private final byte[] mSrcData;
    private final int width;
    private final int height;
    private byte[] mCacheDatas;
    private byte[] mFrameBuffer = null;

    public FaceAnimBlendEngine(Bitmap srcImg, Rect[] faceRects) {
        // Vars
        int width = srcImg.getWidth();
        int height = srcImg.getHeight();
        // Four bytes per pixel, so a 100 × 50 bitmap needs 20,000 bytes.
        int length = width * height * 4;
        byte[] inData = new byte[length];

        // Get bmp data
        BitmapTool.getBitmapPixels(srcImg, inData, 513);

        // Init engines
        mHandler = new long[faceRects.length];
        // Every handle is built from the same source pixels, and its index matches its
        // rectangle's, which is how processMulti pairs frame i with face i.
        for (int i = 0, k = faceRects.length; i < k; i++) {
            Rect faceRect = faceRects[i];
            mHandler[i] = init(inData, srcImg.getWidth(), srcImg.getHeight(), 513,
                    faceRect.left, faceRect.top, faceRect.right, faceRect.bottom);
        }

        // Create output datas
        this.mSrcData = inData;
        this.width = srcImg.getWidth();
        this.height = srcImg.getHeight();
        // processMulti blends into this buffer and returns it directly, so callers share it with
        // the engine.
        this.mCacheDatas = new byte[this.width * this.height * 4];
    }

    public byte[] processMulti(FaceVideo[] frames) {
        // Resetting from the untouched source on every call keeps earlier blends out of the new
        // result.
        System.arraycopy(mSrcData, 0, mCacheDatas, 0, mCacheDatas.length);

        boolean result = true;
        // Frame i uses handle i, so frames must not outnumber the rectangles; null or recycled
        // bitmaps are skipped and leave result unchanged.
        for (int i = 0, k = frames.length; i < k; i++) {
            Bitmap imgFrame = frames[i].getBitmap();
            if (imgFrame != null && !imgFrame.isRecycled()) {
                long engineHandler = mHandler[i];
                // A zero handle ends the whole call with null, even after earlier frames have
                // blended.
                if (engineHandler == 0) {
                    return null;
                }

                int frameWidth = imgFrame.getWidth();
                int frameHeight = imgFrame.getHeight();
                // The buffer is reused across frames and calls and is only reallocated when the
                // size changes (4 bytes per pixel).
                if (mFrameBuffer == null
                        || mFrameBuffer.length != frameWidth * frameHeight * 4) {
                    mFrameBuffer = new byte[frameWidth * frameHeight * 4];
                }

                BitmapTool.getBitmapPixels(imgFrame, mFrameBuffer, 513);
                result = blend(engineHandler, mFrameBuffer, imgFrame.getWidth(), imgFrame.getHeight(),
                        mCacheDatas, width, height, 513);
                if (!result) {
                    break;
                }
            }
        }

        // The array returned is the internal working buffer, overwritten by the next call, so a
        // caller keeping a result must copy it.
        return result ? mCacheDatas : null;
    }

    public void release() {
        for (long handle : mHandler) {
            if (handle != 0) {
                uninit(handle);
            }
        }

        if (mFrameBuffer != null) {
            mFrameBuffer = null;
        }

        if (mCacheDatas != null) {
            mCacheDatas = null;
        }
    }

    @Deprecated
    private static native boolean blendMulti(byte[] bg, int bgWidth, int bgHeight, int bgFormat,
                                             byte[] fgs, int fgWidth, int fgHeight, int fgFormat,
                                             int left, int top, int rectsAlignment);

    private static native long init(byte[] bg, int bgWidth, int bgHeight, int bgFormat,
                                    int left, int top, int right, int bottom);

    private static native boolean blend(long handler,
                                        byte[] fgs, int fgWidth, int fgHeight,
                                        byte[] bg, int bgWidth, int bgHeight, int bgFormat);

    private static native void uninit(long handler);
}
