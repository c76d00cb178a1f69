/*
 * Concrete pool that gets its six pre-started queues and both maps from ThreadPoolBase.
 */
package e.n.b.a.e.pool;

import java.util.concurrent.atomic.AtomicInteger;

public class HandlerQueuePool extends ThreadPoolBase {
    static {
        new AtomicInteger();
    }

    public HandlerQueuePool() {
    }

}
