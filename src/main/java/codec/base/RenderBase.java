/*
 * Abstract observable base for renderers. It holds a decoder queue, video info, a main-thread
 * handler, a surface texture and frame-timing state.
 */
package codec.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import codec.info.DefaultVideoInfo;
import e.n.b.a.observable.ObservableHolder;
import e.n.b.a.pts.FrameTimer;
import e.n.b.a.pts.PtsSnapshot;
import e.n.b.a.e.pool.HandlerQueue;

public abstract class RenderBase extends ObservableHolder {

    public HandlerQueue decoder;

    public DefaultVideoInfo videoInfo = new DefaultVideoInfo();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public RenderBase(Context context) {
        super();
    }

    public final PtsSnapshot frameBuffer = new PtsSnapshot();

    /**
     * Field initializers run in declaration order, so frameBuffer is already set here. If it were
     * declared below this line, FrameTimer would get null.
     */
    public final FrameTimer rendererAdapter = new FrameTimer(this.frameBuffer);

    public SurfaceTexture surfaceTexture;
}
