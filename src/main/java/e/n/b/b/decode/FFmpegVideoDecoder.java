/*
 * FFmpeg-backed renderer. On construction it sets its renderer adapter to mode 1 and takes a
 * pooled decode queue tagged Decode-FFmpeg-<hash>, wired to DecodeMessageHandler.
 */
package e.n.b.b.decode;

import android.content.Context;

import codec.base.RenderBase;
import e.n.b.a.e.pool.HandlerQueueManager;

public class FFmpegVideoDecoder extends RenderBase {
    public long lastTimestamp = -1L;

    public FFmpegVideoDecoder(Context context) {
        super(context);
        this.rendererAdapter.mode = 1;
        this.rendererAdapter.applyMode();
        String sceneId = "Decode-FFmpeg-" + this.hashCode();
        this.decoder = HandlerQueueManager.getInstance().acquire(sceneId);
        this.decoder.listener = new DecodeMessageHandler(this);
    }
}
