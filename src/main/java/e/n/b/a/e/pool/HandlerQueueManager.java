/*
 * Keeps one process-wide HandlerQueuePool and hands out queues from it: acquire moves a queue from
 * the free map to the busy map, or starts a new one when none is free. Every map change in acquire
 * happens while holding the pool's monitor.
 */
package e.n.b.a.e.pool;

import java.util.Iterator;

import app.util.Logger;
import e.n.b.a.e.thread.ThreadHandle;

public class HandlerQueueManager {
    public static HandlerQueueManager instance;
    public final HandlerQueuePool pool = new HandlerQueuePool();

    /**
     * Creates the shared instance lazily, and the class lock with a second null check stops two
     * first callers from each building a pool.
     */
    public static HandlerQueueManager getInstance() {
        if (instance == null) {
            synchronized(HandlerQueueManager.class) {
                if (instance == null) {
                    instance = new HandlerQueueManager();
                }
            }
        }

        return instance;
    }

    public HandlerQueue acquire(String tag) {
        ThreadHandle worker;
        synchronized(this.pool) {
            int queueId;
            if (this.pool.freeQueues.size() > 0) {
                queueId = 0;
                Iterator<Integer> iterator = this.pool.freeQueues.keySet().iterator();

                // Walks every key and keeps the last one, so the queue chosen follows HashMap
                // iteration order, not age or use.
                while(iterator.hasNext()) {
                    queueId = iterator.next();
                }

                worker = this.pool.freeQueues.remove(queueId);
                worker.setThreadName(tag);
                this.pool.busyQueues.put(queueId, worker);
                Logger.logVerbose("AbsThreadPool", "空闲池中有线程,直接复用 freeSize: " + this.pool.freeQueues.size() + " inUseSize: " + this.pool.busyQueues.size() + " tid: " + worker.getThreadId());
            } else {
                HandlerQueue created = new HandlerQueue(tag);
                worker = created;
                // The entry passes briefly through the free map, so the new queue ends up only in
                // the busy map, keyed by its thread id.
                this.pool.freeQueues.put(created.getThreadId(), worker);
                this.pool.freeQueues.remove(Integer.valueOf(created.getThreadId()));
                this.pool.busyQueues.put(created.getThreadId(), worker);
                Logger.logVerbose("AbsThreadPool", "空闲池中没有线程,创建新的 freeSize: " + this.pool.freeQueues.size() + " inUseSize: " + this.pool.busyQueues.size() + "tid: " + created.getThreadId());
            }
        }
        return (HandlerQueue) worker;
    }
}
