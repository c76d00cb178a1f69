/*
 * Collects per-frame presentation timestamps of a video, with a separate list for key frames, and
 * turns them into sorted arrays. Entries accumulate through addPtsDts. notifyFinish then copies
 * the lists into arrays, sorts them, clears the lists and marks the info valid. Until that call,
 * the getters return empty arrays.
 */
package com.cydelor.codecsdk.base.strategy;

import app.support.text.util.TextBuilder;
import app.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc    : Video Pts 信息
 * </pre>
 */
public final class VideoPtsInfo implements Serializable {

    


    private final static String TAG = "VideoPtsInfo";

    
    private long[] keyPts = new long[0];

    
    private long[] pts = new long[0];

    private long[] dts;

    
    private final Map<Long, Long> pts2Dts = new HashMap<>();

    
    private final ArrayList<Long> tmpPtsList = new ArrayList<>(1);

    
    private final ArrayList<Long> tmpKeyPtsList = new ArrayList<>(1);

    private boolean isValid = false;

    
    public long[] getKeyPts() {
        return keyPts;
    }

    
    public long[] getPts() {
        return pts;
    }

    
    public boolean isValid() {
        return isValid;
    }

    /**
     * The float pts is truncated toward zero before it is stored, so 33.9 becomes 33; dts is only
     * logged. A key frame goes into both lists.
     */
    private void addPtsDts(float pts, float dts, boolean isKey) {
        tmpPtsList.add((long) pts);
        if (isKey) {
            tmpKeyPtsList.add((long) pts);
        }
        Logger.logVerbose(TAG, "pts: " + pts + ", dts: " + dts + ", isKey: " + isKey);
    }

    private void notifyFinish() {
        int count = tmpKeyPtsList.size();
        keyPts = new long[count];
        for (int i = 0; i < count; i++) {
            keyPts[i] = tmpKeyPtsList.get(i);
        }

        count = tmpPtsList.size();
        pts = new long[count];
        for (int i = 0; i < count; i++) {
            pts[i] = tmpPtsList.get(i);
        }

        // Sorting gives ascending order whatever order the entries arrived in.
        Arrays.sort(pts);
        Arrays.sort(keyPts);

        // Clearing lets a later pass start from empty lists.
        tmpKeyPtsList.clear();
        tmpPtsList.clear();

        Logger.logVerbose(TAG, "keyPts count: " + keyPts.length + ", pts count: " + pts.length);
        isValid = true;
    }

    @Override
    public String toString() {
        return TextBuilder.begin("VideoPtsInfo{")
                .append("\nkeyPts=").append(Arrays.toString(keyPts))
                .append(", \npts=").append(Arrays.toString(pts))
                .append('}')
                .toString();
    }

}
