/*
 * MediaCodec decoder with two ImageInfo slots, both null at first, and a volatile index starting
 * at 0. It creates its observable with type Decode-MediaCodec and scene default.
 */
package e.n.b.c.surface;

import android.content.Context;

import codec.info.ImageInfo;
import e.n.b.a.observable.NamedObservable;

import java.lang.ref.WeakReference;

public final class MediaCodecDecoder extends MediaCodecDecoderBase {
    public final ImageInfo[] codecs = new ImageInfo[2];
    public volatile int activeIndex = 0;

    public MediaCodecDecoder(Context context) {
        super(context);
        this.observable = new NamedObservable("Decode-MediaCodec", "default");
        new WeakReference<>(this);
    }
}
