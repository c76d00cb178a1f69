/*
 * Bridges an encoder to an upload callback through a single reused Packet. receivePacket stores
 * the timestamps, size and flag and returns the packet's direct buffer for the caller to fill.
 * Alternatively, receivePacketPtr stores a native packet pointer instead. notifyUpload then passes
 * that same Packet to the callback.
 */
package com.cydelor.codecsdk.ffmpeg.encode;

import com.cydelor.codecsdk.base.bean.Packet;

import java.nio.ByteBuffer;

/**
 * <pre>
 *     desc    : Packet Receiver
 *     Warning : 外部禁止存储 Packet, 使用后释放，否则将导致数据错误
 * </pre>
 */
public class PacketReceiver {

    private final Packet mPacket;
    private final boolean isUsePtr;

    private UploadCallback mCallback;

    public PacketReceiver(int trackType, int bufferSize, boolean isUsePtr, UploadCallback callback) {
        this.isUsePtr = isUsePtr;
        mPacket = new Packet(trackType, bufferSize);
        mCallback = callback;
    }

    /**
     * After destroy, receivePacket returns null and notifyUpload does nothing.
     */
    public void destroy() {
        mPacket.destroy();
        mCallback = null;
    }

    public boolean isUsePtr() {
        return isUsePtr;
    }

    public void notifyUpload() {
        if (mCallback != null) {
            mCallback.onUpload(mPacket);
        }
    }

    /**
     * Fill the returned buffer before calling notifyUpload, because the callback reads this same
     * object.
     */
    public ByteBuffer receivePacket(long pts, long dts, int size, int flag) {
        mPacket.setPts(pts);
        mPacket.setDts(dts);
        mPacket.setSize(size);
        mPacket.setFlag(flag);
        return mPacket.getBuffer();
    }

    public void receivePacketPtr(long ptr) {
        // 对于 FF 编码，回调传输的是一个 packet ptr
        mPacket.setInternalPtr(ptr);
    }

    public void setEOF(boolean eof) {
        mPacket.setEof(eof);
    }

    public interface UploadCallback {

        void onUpload(Packet packet);

    }
}
