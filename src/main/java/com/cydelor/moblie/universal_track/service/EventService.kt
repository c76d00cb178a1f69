/*
 * Hosts event and command dispatch in its own service, reached over Binder from other processes.
 * onCreate builds the EventInterfaceImpl binder that onBind hands out and broadcasts a start
 * action carrying this process's pid. onStartCommand rebuilds the tracking channels from the
 * config in the start intent. Binder calls are checked and forwarded to the ChannelManager
 * singleton. onDestroy broadcasts a destroy action.
 */
package com.cydelor.moblie.universal_track.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.track.event.ChannelManager
import app.track.event.LogConfig
import app.track.event.UniversalConfig
import app.track.event.ipc.IEventInterface
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.bean.MultiProcessUniversalConfig
import com.cydelor.moblie.universal_track.trackchannel.config.ITrackConfig
import tracker.adjust.FaceBookTrackChannel
import tracker.adjust.FireBaseTrackChannel

internal class EventService : Service() {
    /**
     * rpc binder
     */
    private var eventInterface: IEventInterface.EventInterfaceStub? = null

    /**
     * The Service lifecycle runs onCreate before onBind, so this returns the binder built there.
     */
    override fun onBind(intent: Intent): IBinder? {
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", "EventService onBind  return Binder $eventInterface")
        }
        return eventInterface
    }

    override fun onCreate() {
        super.onCreate()
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", "EventService Now created")
        }
        eventInterface = EventInterfaceImpl()
        val broadcast = Intent()
        broadcast.action = "gx.action.process.event.start"
        // setPackage limits delivery of the start broadcast to this application's own receivers;
        // the pid tells them which process hosts the service.
        broadcast.putExtra("pid", Process.myPid())
        broadcast.setPackage(packageName)
        sendBroadcast(broadcast)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", "EventService Destroyed")
        }
        val broadcast = Intent()
        broadcast.action = "gx.action.process.event.destroy"
        broadcast.setPackage(packageName)
        sendBroadcast(broadcast)
    }

    /**
     * Each start that carries a config replaces the FaceBook and FireBase map entries with newly
     * initialized instances; a start without the extra leaves existing channels untouched.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The event process's own channels, set up from the config in the start intent: in isolate
        // mode FaceBook and FireBase run here.
        intent.getParcelableExtra<MultiProcessUniversalConfig>("config")?.let { sent ->
            LogConfig.logEnabled = sent.isDebug
            // Bundle unparcelling needs a class loader that can resolve the ITrackConfig
            // implementations; without it getSerializable can fail to find their classes.
            val bundle = sent.channelInitConfig?.apply { classLoader = ITrackConfig::class.java.classLoader }
            val config = UniversalConfig().apply {
                appId = sent.appId
                appName = sent.appName
                application = this@EventService.application
                // Keeps the bundle's keys one to one; a stored value that is not an ITrackConfig
                // makes this cast throw.
                channelInitConfig = bundle?.keySet()?.associateWith { bundle.getSerializable(it) as ITrackConfig? }
            }
            val channelManager = ChannelManager.SingletonHolder.instance
            channelManager.channelMap["FaceBook"] = FaceBookTrackChannel().apply { init(config) }
            channelManager.channelMap["FireBase"] = FireBaseTrackChannel().apply { init(config) }
        }
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", "onStartCommand EventService onStartCommand")
        }
        // If the system kills this process, it restarts the service and redelivers the last start
        // intent, so the channels are rebuilt from the same config.
        return Service.START_REDELIVER_INTENT
    }

    /**
     * Inner class, so each stub keeps a reference to its service instance.
     */
    inner class EventInterfaceImpl : IEventInterface.EventInterfaceStub() {
        override fun trackEvent(eventChannelTag: String?, eventData: EventData?) {
            // Calls with an empty or null tag, null data or an empty event key are dropped, and
            // only logged when logging is enabled.
            if (TextUtils.isEmpty(eventChannelTag) || eventData == null || TextUtils.isEmpty(eventData.eventKey)) {
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "Invalid params eventChannelTag or eventData or eventKey is null")
                }
                return
            }
            if (!TextUtils.isEmpty(eventChannelTag!!) && !TextUtils.isEmpty(eventData.eventKey)) {
                ChannelManager.SingletonHolder.instance.dispatchEvent(eventChannelTag, eventData)
            } else {
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "trackEvent  error : eventChannelTag or eventKey can not be empty")
                }
            }
        }

        override fun sendCommend(commendChannelTag: String?, commendData: CommendData?) {
            // Same gate as trackEvent, with exeCommend in place of eventKey.
            if (TextUtils.isEmpty(commendChannelTag) || commendData == null || TextUtils.isEmpty(commendData.exeCommend)) {
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "Invalid params commendChannelTag or commendData or exeCommend is null")
                }
                return
            }
            if (!TextUtils.isEmpty(commendChannelTag!!) && !TextUtils.isEmpty(commendData.exeCommend)) {
                ChannelManager.SingletonHolder.instance.dispatchCommend(commendChannelTag, commendData)
            } else {
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "trackEvent  error : eventChannelTag or eventKey can not be empty")
                }
            }
        }
    }
}
