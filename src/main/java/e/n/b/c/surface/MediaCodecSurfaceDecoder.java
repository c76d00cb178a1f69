/*
 * MediaCodec decoder that outputs to a SurfaceTexture. The constructor makes sure a texture
 * exists, wraps it in a SurfaceTextureHolder and attaches one FrameAvailableListener, whose
 * callbacks feed permits into frameGate. The decode queue comes from the pool through
 * createDecodeQueue, which the base constructor calls.
 */
package e.n.b.c.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;

import app.util.Logger;
import e.n.b.a.e.pool.HandlerQueue;
import e.n.b.a.e.pool.HandlerQueueManager;
import codec.info.ImageInfo;
import e.n.b.a.observable.NamedObservable;
import e.n.b.a.semaphore.SemaphoreHolder;
import app.support.text.util.TextBuilder;

import java.lang.ref.WeakReference;

public final class MediaCodecSurfaceDecoder extends MediaCodecDecoderBase {
    public volatile boolean frameReady = true;
    public final ImageInfo mediaPool = new ImageInfo(1, 1, 6);
    public final SemaphoreHolder frameGate = new SemaphoreHolder(0);

    public MediaCodecSurfaceDecoder(Context context) {
        super(context);
        this.observable = new NamedObservable("Decode-MediaCodec", "default");
        new WeakReference<>(this);
        // A fresh texture is made only when the parent constructor left none.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(0);
            this.surfaceTexture.detachFromGLContext();
        }

        SurfaceTextureHolder holder = this.surfaceHolder = new SurfaceTextureHolder();
        SurfaceTexture texture = this.surfaceTexture;
        if (texture != null) {
            Logger.logDebug("SurfaceTextureWrapper", "setSurfaceTexture");
            holder.texture = texture;
        }

        // The holder was just created, so frameListener is null and the listener is installed.
        // Both checks stop a second listener from replacing the first.
        boolean exists = holder.frameListener != null;
        if (!exists) {

            FrameAvailableListener newListener = new FrameAvailableListener(this);
            if (holder.frameListener == null) {
                holder.frameListener = newListener;
                // With no texture, the listener is recorded in the holder but not attached.
                if (holder.texture != null) {
                    holder.texture.setOnFrameAvailableListener(newListener);
                }
            }

        }

    }

    /**
     * This runs inside the base constructor, while this class's fields such as frameGate are still
     * null and frameReady is still false.
     */
    @Override
    public void createDecodeQueue() {
        this.decoder = HandlerQueueManager.getInstance().acquire(TextBuilder.begin("Decode-MediaCodec-").append(this.hashCode()).toString());
        this.decoder.listener = new HandlerQueue.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                MediaCodecSurfaceDecoder.this.onDecodeMessage(msg);
                throw null;
            }
        };

    }
}
