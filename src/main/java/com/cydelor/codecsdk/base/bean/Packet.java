/*
 * Holds one media frame: its timestamps, end-of-stream marker, type and flag values, a data buffer
 * with offset and size, a native pointer and a time value. The buffer is either allocated as a
 * direct ByteBuffer by the two-argument constructor or swapped in with lockBuffer. Both destroy
 * and unLockBuffer drop that reference. Most fields are public and also have accessors, so callers
 * may use either route.
 */
package com.cydelor.codecsdk.base.bean;

import app.support.text.util.TextBuilder;

import java.nio.ByteBuffer;

/**
 * <pre>
 *     desc : Codec Packet, 编码、解码帧
 * </pre>
 */
public final class Packet {

    
    /**
     * Decode timestamp, paired with pts below; nothing here converts units.
     */
    public long dts;
    
    public long pts;
    
    public boolean eof;

    
    public int type;

    
    public int flag;

    
    public int offset;

    
    public int size;

    
    public long internalPtr;

    /**
     * Null after the no-argument constructor, destroy or unLockBuffer, so any code reading it must
     * handle null.
     */
    public ByteBuffer buffer;

    public long time;


    public Packet() {
    }

    public Packet(int type, int bufferSize) {
        this.type = type;
        // A direct buffer lives outside the Java heap, so native code can address it directly; its
        // capacity is fixed at bufferSize.
        buffer = ByteBuffer.allocateDirect(bufferSize);
    }

    
    public void destroy() {
        buffer = null;
    }

    
    public ByteBuffer getBuffer() {
        return buffer;
    }

    
    public long getDts() {
        return dts;
    }

    public void setDts(long dts) {
        this.dts = dts;
    }

    public void setEof(boolean eof) {
        this.eof = eof;
    }

    
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    
    public long getInternalPtr() {
        return internalPtr;
    }

    public void setInternalPtr(long internalPtr) {
        this.internalPtr = internalPtr;
    }

    
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    
    public long getPts() {
        return pts;
    }

    public void setPts(long pts) {
        this.pts = pts;
    }

    
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    
    public int getType() {
        return type;
    }

    
    public boolean isEof() {
        return eof;
    }

    
    /**
     * Replaces the buffer reference without copying and records offset with it; size is left as it
     * was.
     */
    public void lockBuffer(ByteBuffer buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    
    public void unLockBuffer() {
        this.buffer = null;
    }

    @Override
    public String toString() {
        // buffer, internalPtr and time are not printed.
        return TextBuilder.begin("Packet{")
                .append("dts=").append(dts)
                .append(", pts=").append(pts)
                .append(", eof=").append(eof)
                .append(", type=").append(type)
                .append(", flag=").append(flag)
                .append(", offset=").append(offset)
                .append(", size=").append(size)
                .append('}')
                .toString();
    }
}
