/*
 * Hands one command and its channel tag to the event interface held by EventServiceManager. The
 * interface is read when the task runs, not when it is built, so a later rebind is picked up; if
 * the interface is null, the command is dropped without notice.
 */
package app.track.event;

import app.track.event.ipc.IEventInterface;

import com.cydelor.moblie.universal_track.bean.CommendData;
import com.cydelor.moblie.universal_track.service.EventServiceManager;

public final class CommendDispatchTask implements Runnable {
    public final String commendChannelTag;
    public final CommendData commendData;

    public CommendDispatchTask(String str, CommendData commendData) {
        this.commendChannelTag = str;
        this.commendData = commendData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.commendChannelTag;
        CommendData commendData = this.commendData;
        IEventInterface iEventInterface = EventServiceManager.instance.mainProcessImpl;
        if (iEventInterface != null) {
            iEventInterface.sendCommend(str, commendData);
        }
    }
}
