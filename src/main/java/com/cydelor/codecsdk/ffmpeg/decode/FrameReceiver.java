/*
 * Double-buffers raw frame bytes: a producer fills the back buffer, swapBuffer flips which array
 * is back and which is front, and consumers read the front one. One of the init methods must run
 * first, because buffers is null until then. hasBuffer becomes true after the first swap, and
 * after destroy getBackDirectBuffer returns null.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import app.util.Logger;

public class FrameReceiver {

    private static final String TAG = "FrameReceiver";

    private byte[][] buffers;
    private int currentBackBufferIndex = 0;

    private boolean hasBuffer = false;
    private boolean hasDestroy = false;
    private int width;
    private int height;

    public byte[] getBackBuffer() {
        return buffers[currentBackBufferIndex];
    }

    public byte[] getBackDirectBuffer() {
        if (hasDestroy) {
            return null;
        }
        return buffers[currentBackBufferIndex];
    }

    public void destroy() {
        if (!hasBuffer) {
            return;
        }
        hasDestroy = true;
        for (byte[] buffer : buffers) {
        }
    }

    public void initFrame(int capacity) {
        buffers = new byte[2][];
        buffers[0] = new byte[capacity];
        buffers[1] = new byte[capacity];
    }

    public void initNv21Frame(int width, int height) {
        this.width = width;
        this.height = height;
        buffers = new byte[2][];
        // NV21 holds a full Y plane plus half as many bytes again for interleaved chroma, so
        // 1280x720 needs 921600 * 3 / 2 = 1382400 bytes.
        buffers[0] = new byte[width * height * 3 / 2];
        buffers[1] = new byte[width * height * 3 / 2];
    }

    public void swapBuffer() {
        Logger.logError(TAG, "decode swapBuffer");
        // The index toggles between 0 and 1, so the buffer just written becomes the front.
        currentBackBufferIndex = 1 - currentBackBufferIndex;
        hasBuffer = true;
    }

    public final byte[] getCurrentFrontBuffer() {
        return buffers[1 - currentBackBufferIndex];
    }

    public final boolean hasBuffer() {
        return hasBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
