/*
 * Pairs a VideoPtsInfo with a volatile PtsRange, so other threads see a replaced range reference.
 */
package e.n.b.a.pts;

import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;

public final class PtsSnapshot {
    public VideoPtsInfo ptsInfo = new VideoPtsInfo();
    public volatile PtsRange range = new PtsRange();

    public PtsSnapshot() {
    }
}
