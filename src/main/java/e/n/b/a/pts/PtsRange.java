/*
 * Mutable start/end pair of presentation timestamps, -1/-1 when unset; toString prints it as
 * [start, end], for example [0, 40].
 */
package e.n.b.a.pts;

import app.support.text.util.TextBuilder;

public final class PtsRange {
    public long start = -1L;
    public long end = -1L;

    public PtsRange() {
    }

    @Override
    public String toString() {
        return TextBuilder.begin("[").append(this.start).append(", ").append(this.end).append(']').toString();
    }

    public PtsRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
