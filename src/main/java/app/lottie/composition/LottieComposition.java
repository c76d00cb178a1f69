/*
 * Holds a frame range and rate, a bounds Rect, several maps and lists that are filled in from
 * outside, and a set of strings recorded through a(). Duration is derived from the frame span and
 * rate. d() searches list f by name and toString walks list i, so both need those lists set first.
 */
package app.lottie.composition;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public final v a = new v();
    public final HashSet<String> b = new HashSet<>();

    public Map<String, List<e.b.a.c0.l.e_2>> c_3;
    public Map<String, e.b.a.c0.c> e_4;
    public Map<String, n_2> d;
    public i.f.i_2<e.b.a.c0.d> g;
    public List<e.b.a.c0.h_2> f;
    public i.f.e_2<e.b.a.c0.l.e_2> h;
    public List<e.b.a.c0.l.e_2> i;
    public Rect j;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public int o = 0;

    public boolean n;

    /**
     * s first goes to e.b.a.f0.c.b and is then added to b; the set keeps each distinct string
     * once, so repeats are absorbed.
     */
    public void a(String s) {
        e.b.a.f0.c.b(s);
        b.add(s);
    }

    public float getDuration() {
        // Span divided by frames per second gives seconds, and times 1000 gives milliseconds. The
        // cast to long drops the fraction before the value widens back to float, so frames 0 to
        // 100 at 30 fps give 3333.33, returned as 3333.0.
        return (long) (getFrameSpan() / frameRate * 1000);
    }

    public float getFrameSpan() {
        return endFrame - startFrame;
    }

    /**
     * Scans f in list order and returns the first entry whose a matches, or null when none does;
     * only the stored name has its carriage return stripped, never s.
     */
    public e.b.a.c0.h_2 d(String s) {
        int size = f.size();
        for (int index = 0; index < size; index++) {
            e.b.a.c0.h_2 entry = f.get(index);
            // names match ignoring case and a trailing carriage return
            boolean matches = entry.a.equalsIgnoreCase(s);
            if (!matches && entry.a.endsWith("\r")) {
                String name = entry.a;
                matches = name.substring(0, name.length() - 1).equalsIgnoreCase(s);
            }
            if (matches) {
                return entry;
            }
        }
        return null;
    }

    public e.b.a.c0.l.e_2 e(long id) {
        return h.h(id, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each layer renders itself with a tab prefix, so i must be non-null even when empty.
        for (e.b.a.c0.l.e_2 layer : i) {
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }
}
