/*
 * Turns SurfaceTexture frame callbacks into permits on the owner's frameGate.
 */
package e.n.b.c.surface;

import android.graphics.SurfaceTexture;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final MediaCodecSurfaceDecoder owner;

    public FrameAvailableListener(MediaCodecSurfaceDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // frameReady starts true, so the first frame only clears it, and each later frame releases
        // one permit unless something sets frameReady to true again.
        if (!this.owner.frameReady && this.owner.frameGate != null) {
            this.owner.frameGate.semaphore.release();
        }

        this.owner.frameReady = false;
    }
}
