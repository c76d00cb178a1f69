/*
 * Pairs a SurfaceTexture with the frame listener recorded for it; both start null.
 */
package e.n.b.c.surface;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHolder {
    public SurfaceTexture texture;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
}
