/*
 * Holds the free and busy maps of queues keyed by thread id. The constructor starts six queues and
 * files them all as free, so building a pool starts six threads at once.
 */
package e.n.b.a.e.pool;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import e.n.b.a.e.thread.ThreadHandle;

public abstract class ThreadPoolBase {
    public final Map<Integer, ThreadHandle> freeQueues;
    public final Map<Integer, ThreadHandle> busyQueues;

    public ThreadPoolBase() {
        this.freeQueues = new HashMap();
        this.busyQueues = new HashMap();
        int coreSize = 6;
        Logger.logVerbose("AbsThreadPool", "创建核心线程数量: " + coreSize);

        for(int i = 0; i < coreSize; ++i) {
            HandlerQueue queue = new HandlerQueue("");
            this.freeQueues.put(queue.getThreadId(), queue);
            Logger.logVerbose("AbsThreadPool", "初始化创建 tid: " + queue.getThreadId());
        }

    }
}
