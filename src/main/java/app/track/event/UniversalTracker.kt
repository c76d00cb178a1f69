/*
 * Routes analytics events to tagged channels, either in this process through ChannelManager or,
 * when universalConfig.isolateProcess is set, through a separate event process. Until ready is
 * true, trackEvent hands each event to a TempStoreTask on the executor instead of dispatching it.
 * EventProcessCallback.onReady or DowngradeHandler sets ready, and both then call
 * flushPendingEvents, which schedules a TempEventFlusher over pendingEvents. Every accessor in
 * Holder and the companion returns SingletonHolder.instance.
 */
package app.track.event

import android.text.TextUtils
import android.util.Log
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import com.cydelor.moblie.universal_track.bean.TempStoreEvent
import com.cydelor.moblie.universal_track.service.EventProcessEventReceiver
import com.cydelor.moblie.universal_track.service.EventServiceManager
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class UniversalTracker private constructor() {
    object SingletonHolder {
        val instance = UniversalTracker()
    }

    /** Java callers read the one instance as UniversalTracker.Holder.instance. */
    object Holder {
        @JvmField val instance: UniversalTracker = SingletonHolder.instance
    }

    /** The names callers use for the one SingletonHolder.instance. */
    companion object {
        /**
         * Kotlin would give this getter the JVM name getInstance, which clashes with the
         * getInstance() function below, so the getter is renamed for Java callers.
         */
        @get:JvmName("instanceProperty")
        val instance: UniversalTracker get() = SingletonHolder.instance
        val tracker: UniversalTracker get() = SingletonHolder.instance
        val delegate: UniversalTracker get() = SingletonHolder.instance
        fun getInstance(): UniversalTracker = SingletonHolder.instance
        fun trackFireBase(eventData: EventData) = SingletonHolder.instance.trackFireBase(eventData)
        /**
         * Builds FireBase event data from the name and string parameters, then sends it through
         * the same path as trackFireBase.
         */
        fun track(eventName: String, params: Map<String, String>) =
            SingletonHolder.instance.trackFireBase(EventDataCreator.createFireBaseEventData(eventName, params = params))
    }

    /**
     * Stays false until EventProcessCallback.onReady or DowngradeHandler sets it; while false,
     * trackEvent stores events rather than dispatching them.
     */
    @Volatile var ready = false

    /**
     * When true, flushPendingEvents schedules nothing, so stored events stay in pendingEvents.
     */
    @Volatile @JvmField var stopped = false

    @JvmField val pendingEvents: MutableList<TempStoreEvent> = ArrayList<TempStoreEvent>()

    /**
     * Must be assigned before trackEvent receives a tag missing from channelMap, or before
     * DowngradeHandler runs; otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var universalConfig: UniversalConfig

    var globalListeners: MutableList<GlobalTrackListener> = ArrayList<GlobalTrackListener>()

    var executor: ThreadPoolExecutor? = null

    var eventProcessCallback: EventProcessCallback

    var downgradeHandler: (Throwable) -> Unit
    /**
     * Starts the event process if it is not alive, otherwise binds to it again. trackEvent calls
     * this after storing an event it could not send.
     */
    fun checkEventProcessAndRebind() {
        if (!EventServiceManager.instance.isEventProcessAlive()) {
            if (LogConfig.logEnabled) {
                Log.i(
                    "UniversalTracker",
                    "Call start event Process method in Stat checkEventProcessAndRebind"
                )
            }
            EventServiceManager.instance.startEventProcess()
        } else {
            if (LogConfig.logEnabled) {
                Log.i(
                    "UniversalTracker",
                    "Call bind event Process method in Stat checkEventProcessAndRebind"
                )
            }
            EventServiceManager.instance.bindEventProcess()
        }
    }

    /**
     * Checks stop at the first failure, so an empty appId returns false without looking at
     * appName. Only appId, appName and channelInitConfig are checked.
     */
    fun isConfigValid(config: UniversalConfig): Boolean {
        if (TextUtils.isEmpty(config.appId)) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "UniversalTracker init error : appId can not be empty")
            }
            return false
        }
        if (TextUtils.isEmpty(config.appName)) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "UniversalTracker init error : appName can not be empty")
            }
            return false
        }
        // Null and empty maps are both rejected, so a config that passes also satisfies the !! on
        // channelInitConfig in ChannelManager.initChannels.
        if (null == config.channelInitConfig || config.channelInitConfig?.isEmpty() == true) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "UniversalTracker init error : channelInitConfig can not be empty")
            }
            return false
        }
        return true
    }

    fun notifyGlobalListeners(channelTag: String, eventData: EventData) {
        // The try surrounds the whole loop, so an exception from one listener is logged and the
        // listeners after it are not called for this event.
        try {
            for (listener: GlobalTrackListener in globalListeners) {
                listener.onGlobalTrack(channelTag, eventData)
            }
        } catch (e: Exception) {
            val errMsg: String = "notifyGlobalTrackListener with error : " + e.message
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", errMsg)
            }
        }
    }

    fun flushPendingEvents() {
        // Nothing is scheduled when stopped is set or when the list is empty.
        if (!stopped && pendingEvents.size != 0) {
            executor?.execute(TempEventFlusher(this))
        }
    }

    fun trackEvent(eventChannelTag: String, eventData: EventData, skipFlush: Boolean = false) {
        // An empty tag or eventKey is logged and dropped before the ready check, so such events
        // are never stored.
        if (TextUtils.isEmpty(eventChannelTag) || TextUtils.isEmpty(eventData.eventKey)) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "trackEvent  error : eventChannelTag or eventKey can not be empty")
            }
            return
        }
        // Before ready, the event goes to a TempStoreTask on the executor, and no channel sees it
        // yet.
        if (!ready) {
            executor?.execute(TempStoreTask(this, eventData, eventChannelTag))
            return
        }
        // A registered tag is dispatched in this process and then passed to the global listeners.
        // skipFlush lets a caller send one event without scheduling a flush.
        if (ChannelManager.SingletonHolder.instance.channelMap.containsKey(eventChannelTag)) {
            ChannelManager.SingletonHolder.instance.dispatchEvent(eventChannelTag, eventData)
            notifyGlobalListeners(eventChannelTag, eventData)
            if (!skipFlush) {
                flushPendingEvents()
            }
        } else {
            // An unregistered tag is sent on only in isolate mode. If the process is bound, an
            // EventDispatchTask sends it; if not, the event is stored and the process is started
            // or rebound. Without isolate mode, the event goes nowhere.
            if (universalConfig.isolateProcess) {
                if (EventProcessEventReceiver.processBound) {
                    executor?.execute(EventDispatchTask(eventChannelTag, eventData, this))
                    if (!skipFlush) {
                        flushPendingEvents()
                    }
                } else {
                    executor?.execute(TempStoreTask(this, eventData, eventChannelTag))
                    checkEventProcessAndRebind()
                }
            }
        }
    }

    fun trackFireBase(eventData: EventData) {
        trackEvent("FireBase", eventData, false)
    }

    /**
     * The pool keeps 4 core threads and grows to 8 behind a 50-slot queue; extra threads end after
     * 7 idle seconds. With every task still running, the 59th submission (8 running plus 50
     * queued) runs on the caller's thread under CallerRunsPolicy.
     */
    init {
        executor = ThreadPoolExecutor(
            4, 8, 7L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(50),
            TrackThreadFactory(), ThreadPoolExecutor.CallerRunsPolicy()
        )
        // Both objects keep this instance, which they use to set ready and flush stored events.
        eventProcessCallback = EventProcessCallback(this)
        downgradeHandler = DowngradeHandler(this)
    }
}
