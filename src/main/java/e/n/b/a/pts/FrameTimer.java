/*
 * Timing settings for frame presentation: a mode selects a pair of fast and slow delays, alongside
 * the last seen pts and a current and a base range.
 */
package e.n.b.a.pts;

public final class FrameTimer {
    public int mode = 1;
    public volatile long lastPts = -1000L;
    public final PtsRange currentRange = new PtsRange();
    public volatile PtsRange baseRange = new PtsRange(0L, 0L);
    public int slowDelay = 30;
    public int fastDelay = 100;
    public final PtsSnapshot config;

    public FrameTimer(PtsSnapshot config) {
        this.config = config;
        this.applyMode();
    }

    /**
     * Mode 1 sets both delays to 40 and mode 2 sets 1 and 5; other modes keep the current values.
     * The constructor calls this, so a new timer starts at 40/40, not 30/100.
     */
    public final void applyMode() {
        if (this.mode == 1) {
            this.fastDelay = 40;
            this.slowDelay = 40;
        } else if (this.mode == 2) {
            this.fastDelay = 1;
            this.slowDelay = 5;
        }

    }
}
