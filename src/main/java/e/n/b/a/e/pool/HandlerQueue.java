/*
 * Wraps one started HandlerThread as a reusable message queue: the constructor names and starts a
 * QueueThread, then binds a QueueHandler to its looper, which runs posted tasks or passes other
 * messages to the public listener.
 */
package e.n.b.a.e.pool;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import e.n.b.a.e.thread.ThreadHandle;
import app.support.text.util.TextBuilder;

public final class HandlerQueue implements ThreadHandle {
    public MessageListener listener;
    public HandlerThread thread;

    public HandlerQueue() {
        this("");
    }

    @Override
    public int getThreadId() {
        HandlerThread thread = this.thread;
        return thread != null ? thread.getThreadId() : 0;
    }

    @Override
    public void setThreadName(String name) {
        HandlerThread thread = this.thread;
        if (thread != null) {
            thread.setName(name);
        }
    }

    public HandlerQueue(String tag) {
        // The literal is never empty, so the name is always HandlerQueue-<tag>-<hash>; with tag
        // "Decode" and hash 1234 it becomes HandlerQueue-Decode-1234.
        String prefix = !TextUtils.isEmpty("HandlerQueue-") ? TextBuilder.concat("HandlerQueue-", tag, "-") : "HandlerQueue-";
        this.thread = new QueueThread(this, TextBuilder.begin(prefix).append(this.hashCode()).toString());
        this.thread.setPriority(8);
        // The thread is started before getLooper, which waits for a running thread's looper and
        // returns null for a thread that has not started.
        this.thread.start();
        new QueueHandler(this, this.thread.getLooper());
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
