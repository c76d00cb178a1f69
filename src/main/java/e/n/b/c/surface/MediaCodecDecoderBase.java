/*
 * Base for MediaCodec decoders. After the parent constructor runs, it sets the renderer adapter to
 * mode 1 and takes a pooled decode queue whose listener passes messages to onDecodeMessage.
 */
package e.n.b.c.surface;

import android.content.Context;
import android.os.Message;

import app.util.Logger;
import codec.base.RenderBase;
import e.n.b.a.e.pool.HandlerQueue;
import e.n.b.a.e.pool.HandlerQueueManager;
import app.support.text.util.TextBuilder;

public abstract class MediaCodecDecoderBase extends RenderBase {
    public SurfaceTextureHolder surfaceHolder;
    public int maxWaitMs = 150;

    public MediaCodecDecoderBase(Context context) {
        super(context);
        this.rendererAdapter.mode = 1;
        this.rendererAdapter.applyMode();
        this.createDecodeQueue();
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own field
     * initializers. The queue is tagged Decode-MediaCodec-<hash>.
     */
    public void createDecodeQueue() {
        this.decoder = HandlerQueueManager.getInstance().acquire(TextBuilder.begin("Decode-MediaCodec-").append(this.hashCode()).toString());
        this.decoder.listener = new HandlerQueue.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                MediaCodecDecoderBase.this.onDecodeMessage(msg);
                throw null;
            }
        };
    }

    public void onDecodeMessage(Message msg) {
        Logger.logVerbose("VideoDecoderMC", TextBuilder.begin("handleDecodeMessage receive message, what: ").append(msg.what).toString());
        throw null;
    }
}
