/*
 * SimpleBase subclass that only passes its context to the parent.
 */
package e.n.b.b.filter;

import android.content.Context;

import codec.base.SimpleBase;

public final class FFmpegMuxer extends SimpleBase {
    public FFmpegMuxer(Context context) {
        super(context);
    }
}
