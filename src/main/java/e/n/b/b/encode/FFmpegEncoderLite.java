/*
 * MainHandlerBase subclass that only passes its context to the parent.
 */
package e.n.b.b.encode;

import android.content.Context;

import codec.base.MainHandlerBase;

public final class FFmpegEncoderLite extends MainHandlerBase {
    public FFmpegEncoderLite(Context context) {
        super(context);
    }
}
