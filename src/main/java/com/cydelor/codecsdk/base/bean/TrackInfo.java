package com.cydelor.codecsdk.base.bean;

/**
 * <pre>
 *     desc : Codec 轨道信息
 * </pre>
 */
public final class TrackInfo {

    /**
     * 1 is audio (TrackInfoBase), 2 is video (SecondTrackBase).
     */
    public final int type;

    public TrackInfo(int type) {
        this.type = type;
    }
}
