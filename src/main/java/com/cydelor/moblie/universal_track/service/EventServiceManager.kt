/*
 * Runs in the main process and keeps the separate event-process service started, bound and
 * watched. init must come first: it stores the application and listeners and starts the service.
 * It then re-checks the event process on each process-lifecycle ON_START and ON_STOP and on each
 * activity creation, but only while isolateMode is on. One EventServiceConnection receives the
 * binder. It stores that binder as mainProcessImpl, calls eventListener.onReady and sets
 * EventProcessEventReceiver.processBound. Any exception there downgrades: isolateMode is cleared,
 * downgradeListener is called, and the service is unbound, stopped and its process killed.
 */
package com.cydelor.moblie.universal_track.service

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.track.event.LogConfig
import app.track.event.ChannelManager
import app.track.event.UniversalTracker
import app.track.event.ipc.IEventInterface
import app.track.event.ipc.IEventListener
import com.cydelor.moblie.universal_track.bean.MultiProcessUniversalConfig

internal class EventServiceManager private constructor() : LifecycleEventObserver {

    /**
      * event Process rpc binder
     */
    @JvmField var mainProcessImpl: IEventInterface? = null
    /**
     * application context
     */
    private var application: Application? = null

    /**
     * 主进程注册的事件监听器
     */
    private var eventListener: IEventListener? = null

    /**
     * One shared instance, so the unbindService in the error path releases the same connection
     * that bindService registered.
     */
    private val connection: EventServiceConnection = EventServiceConnection()

    /**
     * 降级监听器
     */
    var downgradeListener : ((Throwable)->Unit)? = null

    companion object {
        /**
         * The constructor is private, so every caller shares this single instance.
         */
        @JvmField val instance: EventServiceManager = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = EventServiceManager()
    }

    /**
     * Needs init to have run first; otherwise application is null and the !! throws.
     */
    fun bindEventProcess() {
        bindEventService(application!!)
    }

    private inner class EventServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Once isolateMode is off, for example after a downgrade, new connections are ignored.
            if (!ChannelManager.SingletonHolder.instance.isolateMode) {
                if (LogConfig.logEnabled) {
                    Log.d("UniversalTracker", "MultiProcess mode has been close interrupt connect")
                }
                return
            }
            try {
                if (service == null) {
                    if (LogConfig.logEnabled) {
                        Log.e("UniversalTracker", "onServiceConnected called but service IBinder is null")
                    }
                    if (isEventProcessAlive()) {
                        if (LogConfig.logEnabled) {
                            Log.i("UniversalTracker", "Call start event Process method in onServiceConnected")
                        }
                        startEventProcess()
                    } else {
                        bindEventService(application!!)
                    }
                    return
                }
                // Compares the stored interface's binder with the incoming one; a reconnect to the
                // same binder while processBound is set returns early, so onReady is not fired
                // twice.
                val isBound = EventServiceManager.instance.mainProcessImpl != null && EventServiceManager.instance.mainProcessImpl!!.asBinder() == service
                if (isBound && EventProcessEventReceiver.processBound) {
                    if (LogConfig.logEnabled) {
                        Log.i("UniversalTracker", "already bind eventService return")
                    }
                    return
                }
                // queryLocalInterface yields an object only when the binder lives in this process
                // under this descriptor; otherwise calls go through the Proxy and cross processes.
                val iInterface = service.queryLocalInterface("com.cydelor.moblie.universal_track.service.IEventInterface")
                EventServiceManager.instance.mainProcessImpl = if (iInterface != null && iInterface is IEventInterface) {
                    iInterface
                } else {
                    IEventInterface.EventInterfaceStub.Proxy(service)
                }
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", "mainProcessImpl object ----> " + EventServiceManager.instance + ".mainProcessImpl")
                }
                if (EventServiceManager.instance.mainProcessImpl == null) {
                    if (isEventProcessAlive()) {
                        if (LogConfig.logEnabled) {
                            Log.i("UniversalTracker", "Call start event process method in service asInterface is null")
                        }
                        startEventProcess()
                    } else {
                        if (LogConfig.logEnabled) {
                            Log.i("UniversalTracker", "Call bind event process method in service asInterface is null")
                        }
                        bindEventService(application!!)
                    }
                    return
                }
                // onReady runs before processBound is set; if it throws, the catch below
                // downgrades.
                if (EventServiceManager.instance.eventListener != null) {
                    EventServiceManager.instance.eventListener!!.onReady()
                }

                EventProcessEventReceiver.processBound = true
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "Connected to Event Process")
                }
            } catch (e: Throwable) {
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "occur error is onService Connect Method msg ----> " + e.message)
                }
                //发生异常的情况下进行降级
                ChannelManager.SingletonHolder.instance.isolateMode = false
                EventProcessEventReceiver.processBound = false
                downgradeListener?.invoke(e)
                if (LogConfig.logEnabled) {
                    Log.e("UniversalTracker", "downGradeListener has been called")
                }
                // Unbind comes before stopService because Android keeps a service alive while
                // clients are still bound to it.
                application?.unbindService(connection)
                application?.stopService(Intent(application, EventService::class.java))
                if (isEventProcessAlive()) {
                    try {
                        if (LogConfig.logEnabled) {
                            Log.e("UniversalTracker", "kill event process with pid : ${EventProcessEventReceiver.processId}")
                        }
                        // Uses the pid recorded in EventProcessEventReceiver; any error from the
                        // kill is swallowed.
                        Process.killProcess(EventProcessEventReceiver.processId)
                    } catch (e: Throwable) {
                        //ignore e
                    }
                }
            }
        }

        /**
         * Called when the hosting process dies or the binding drops: the binder and the bound flag
         * are cleared, and an unbind action is broadcast within the package.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            EventProcessEventReceiver.processBound = false
            EventServiceManager.instance.mainProcessImpl = null
            //发送解绑成功广播
            val broadcast = Intent()
            broadcast.action = "gx.action.process.event.unbind"
            broadcast.setPackage(application?.packageName)
            application?.sendBroadcast(broadcast)
        }

    }

    /**
     * A pid of 0 counts as dead. Otherwise both the pid and the process name "<package>:event"
     * must match a running process. processBound is cleared whenever the answer is dead, except
     * when runningAppProcesses is null.
     */
    fun isEventProcessAlive(): Boolean {
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", "Call check event Process is alive method")
        }
        if (EventProcessEventReceiver.processId == 0) {
            EventProcessEventReceiver.processBound = false
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", "Check result : event Process is dead")
            }
            return false
        }
        // Needs init to have set application; with a null application this cast throws.
        val mActivityManager = application?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = mActivityManager.runningAppProcesses ?: return false
        for (i in list) {
            //pid 和进程名都与事件进程一致才算存活
            if (i.pid == EventProcessEventReceiver.processId) {
                if ("${application?.applicationContext?.packageName}:event" == i.processName) {
                    if (LogConfig.logEnabled) {
                        Log.i("UniversalTracker", "Check result : event Process is alive with pid : ${i.pid}")
                    }
                    return true
                }
            }
        }
        EventProcessEventReceiver.processBound = false
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", "Check result : event Process is dead")
        }
        return false
    }

    /**
     * Without BIND_AUTO_CREATE this bind does not create the service; the connection is only
     * delivered once the service has been started. Binding failures are logged, not rethrown.
     */
    fun bindEventService(context: Context) {
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", "Bind event process method has been called")
        }
        try {
            val intent = Intent(context, EventService::class.java)
            //bind
            context.bindService(intent, connection, Context.BIND_ABOVE_CLIENT)
        } catch (e: Exception) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "bind event Process with exception  -->" + e.message)
            }
        }
    }

    /**
     * The event process is started here, but nothing in this method binds to it.
     */
    fun init(application: Application,eventListener: IEventListener, downgradeListener: ((Throwable)->Unit)?) {
        this.eventListener = eventListener
        this.application = application
        this.downgradeListener = downgradeListener
        //启动组件服务
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", "Call start event Process method in EventServiceManager init")
        }
        startEventService(application.applicationContext)

        // ProcessLifecycleOwner requires observers to be added on the main thread, so init must be
        // called there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!ChannelManager.SingletonHolder.instance.isolateMode) {
                    return
                }
                // Every newly created activity restarts the event service when isolate mode is on
                // and the process is not found.
                if (!isEventProcessAlive()) {
                    if (LogConfig.logEnabled) {
                        Log.i("UniversalTracker", "Call start event Process method in onActivityCreated")
                    }
                    startEventService(application.applicationContext!!)
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Depends on init, like bindEventProcess.
     */
    fun startEventProcess() {
        startEventService(application!!)
    }

    fun startEventService(context: Context) {
        try {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "start event Process method has been called")
            }
            val intent = Intent(context, EventService::class.java)
            // The event process runs none of the application's setup: the start intent carries the
            // config its channels are set up from.
            val config = UniversalTracker.instance.universalConfig
            // Each channelInitConfig entry is put as a Serializable; a null map gives an empty
            // bundle, and the debug flag follows the current log setting.
            intent.putExtra("config", MultiProcessUniversalConfig().apply {
                appId = config.appId
                appName = config.appName
                isDebug = LogConfig.logEnabled
                channelInitConfig = Bundle().apply { config.channelInitConfig?.forEach { putSerializable(it.key, it.value) } }
            })
            // Start failures, such as an IllegalStateException when background starts are not
            // allowed, are caught and only logged.
            context.startService(intent)
        } catch (e: Exception) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "start event Process with exception  -->" + e.message)
            }
        }
    }

    /**
     * Does nothing unless isolateMode is on; on ON_START or ON_STOP it starts the service again if
     * isEventProcessAlive reports the process dead.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!ChannelManager.SingletonHolder.instance.isolateMode) {
            return
        }
        if (event === Lifecycle.Event.ON_START) {
            if (!isEventProcessAlive()) {
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", "Check event Process when app onStart and Result is : event process is dead")
                }
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", "Call start event Process method in App ON_START")
                }
                startEventService(application?.applicationContext!!)
                return
            }
        }
        if (event === Lifecycle.Event.ON_STOP) {
            if (!isEventProcessAlive()) {
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", "Check event Process when app onStop and Result is : event process is dead")
                }
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", "Call start event Process method in App ON_STOP")
                }
                startEventService(application?.applicationContext!!)
                return
            }
        }
    }
}
