/*
 * Plain HandlerThread for a HandlerQueue, named by the caller and running the standard looper
 * loop.
 */
package e.n.b.a.e.pool;

import android.os.HandlerThread;

public class QueueThread extends HandlerThread {
    public QueueThread(HandlerQueue handleQueue, String name) {
        super(name);
    }

    @Override
    public void run() {
        super.run();
    }
}
