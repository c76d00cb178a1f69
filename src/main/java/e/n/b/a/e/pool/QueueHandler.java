/*
 * Handler on a queue's own thread: each message is either a task to run there or an event passed
 * to the owning HandlerQueue's listener.
 */
package e.n.b.a.e.pool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.Logger;
import app.support.text.util.TextBuilder;

public class QueueHandler extends Handler {
    public final HandlerQueue owner;

    public QueueHandler(HandlerQueue handleQueue, Looper looper) {
        super(looper);
        this.owner = handleQueue;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
        } else if (msg.what == -2000) {
            Runnable task = (Runnable)msg.obj;
            task.run();
        } else {
            Logger.logVerbose("HandlerQueue", TextBuilder.begin("handleMessage, what:").append(msg.what).toString());
            // With no listener set, the message is only logged.
            HandlerQueue.MessageListener listener = this.owner.listener;
            if (listener != null) {
                listener.onMessage(msg);
            }

        }
    }
}
