/*
 * BaseCodecEngine subclass that only forwards its context to the parent.
 */
package e.n.b.b.decode;

import android.content.Context;

import codec.base.BaseCodecEngine;

public class FFmpegDecoderBase extends BaseCodecEngine {
    public FFmpegDecoderBase(Context context) {
        super(context);
    }
}
