/*
 * Handles three broadcast actions about a separate event process, and acts only while
 * ChannelManager reports isolate mode. A start action stores the sender's pid and asks
 * EventServiceManager to bind. Unbind and destroy clear processBound, after which unbind rebinds
 * and destroy restarts the process. The static fields are volatile so other threads read the
 * latest values, and any other action is ignored.
 */
package com.cydelor.moblie.universal_track.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.track.event.ChannelManager;
import app.track.event.LogConfig;

public class EventProcessEventReceiver extends BroadcastReceiver {


    public static volatile int processId = 0;
    public static volatile boolean processBound = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ChannelManager.SingletonHolder.INSTANCE.getInstance().getIsolateMode()) {
            return;
        }
        if (("gx.action.process.event.start").equals(intent.getAction())) {
            // A missing "pid" extra sets processId to 0.
            processId = intent.getIntExtra("pid", 0);
            String msg = "receive event Process message   ---> process started  with pid :" + processId;
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", msg);
            }
            EventServiceManager.instance.bindEventProcess();
        } else if (("gx.action.process.event.unbind").equals(intent.getAction())) {
            // This receiver only clears the flag; the start branch never sets it.
            processBound = false;
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", "receive event Process message  ---> process unBind");
            }
            EventServiceManager.instance.bindEventProcess();
        } else if (("gx.action.process.event.destroy").equals(intent.getAction())) {
            processBound = false;
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", "receive event Process message  ---> process destroy");
            }
            EventServiceManager.instance.startEventProcess();
        }
    }

}
