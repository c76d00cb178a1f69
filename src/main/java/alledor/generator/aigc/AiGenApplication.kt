package alledor.generator.aigc

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.config.AdjustIdTracker
import app.config.AppHolder
import app.device.DeviceInfo
import app.base.util.AppContextHolder2
import app.util2.BooleanResultListener
import app.util2.FailureIgnoreListener
import app.util2.InstanceHolder
import app.util2.ProcessNameUtils
import app.util2.RemoteConfigListener
import app.util2.ScreenUtils
import app.util2.UserIdManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.cydelor.moblie.universal_track.service.EventServiceManager
import com.cydelor.moblie.universal_track.trackchannel.config.AdjustTrackConfig
import com.cydelor.moblie.universal_track.trackchannel.config.FaceBookTrackConfig
import com.cydelor.moblie.universal_track.trackchannel.config.FireBaseTrackConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.attribution2.AdjustReadyCallback
import app.attribution2.FacebookReadyCallback
import app.attribution2.GoogleReadyCallback
import app.attribution2.NaturalUserConfig
import app.attribution2.SocialMediaReadyCallback
import sdk.attribution.scope.ContextScope
import sdk.base.app.AppContextHolder
import app.util.BuildFlags
import sdk.base.utils.ContextUtils
import app.util.Logger
import app.billing.BillingManager
import sdk.channel.ChannelManager
import app.attribution.ChannelSetting
import app.attribution.net.ApiClient
import app.attribution.net.BillingApi
import app.storage.MmkvInitializer
import sdk.track.ChannelRouter
import app.track.event.LogConfig
import app.track.event.UniversalConfig
import app.track.event.UniversalTracker
import support.app.BaseApplication
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

class AiGenApplication : BaseApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    @SuppressLint("Range")
    override fun onCreate() {
        super.onCreate()
        Logger.testMode = true
        BuildFlags.isRelease = false
        // The event process returns here, so none of the setup below runs in it. Only the two
        // Logger and BuildFlags values set above apply there.
        if (ProcessNameUtils.getProcessName(this) == "com.cydelor.common.utils:event") {
            Logger.logDebug("UniversalTracker", "event process start")
            return
        }
        val activityService: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityService.getMemoryInfo(memInfo)
        memInfo.totalMem / (1024 * 1024 * 1024)

        if (DeviceInfo.abi.contains("v8a")) {
            true
        } else {
            DeviceInfo.abi.contains("x86_64")
        }

        MmkvInitializer.getInstance().init(this)
        //初始化内部logic
        val trackConfig: UniversalConfig = synchronized(AppHolder) {
            if (AppHolder.config == null) {
                val adjustConfig = AdjustTrackConfig()
                adjustConfig.c = "ADJUST_APP_TOKEN"
                val facebookConfig = FaceBookTrackConfig()
                facebookConfig.c = "FACEBOOK_APP_ID"
                val firebaseConfig = FireBaseTrackConfig()
                val channelConfigs = HashMap<String, Any>()
                channelConfigs["firebase_config"] = firebaseConfig
                channelConfigs["facebook_config"] = facebookConfig
                channelConfigs["adjust_config"] = adjustConfig
                val config = UniversalConfig()
                config.trackConfigs = channelConfigs
                config.appId = packageName
                config.mainProcessName = packageName
                config.application = this
                // With isIsolate false, initTrack sets up the channels in this process instead of
                // starting the event process. isEnable is copied into LogConfig.enable.
                config.isIsolate = false
                config.isEnable = false
                AppHolder.config = config
            }
            AppHolder.config!!
        }
        // This needs the config from the block above. If tracker.init rejects it, initTrack
        // returns early and nothing else is recorded.
        initTrack(UniversalTracker.instance, trackConfig)

        AppContextHolder2.application = this
        FirebaseApp.initializeApp(this)
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = InstanceHolder()
        }
        if (InstanceHolder.instance != null) {
            try {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(24L)).build()
                remoteConfig.setConfigSettingsAsync(settings)
                remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(remoteConfig))
                    .addOnFailureListener(FailureIgnoreListener).addOnSuccessListener(BooleanResultListener)
            } catch (e: Exception) {
                // A remote config failure is only logged, and startup continues.
                Logger.logError(
                    "FirebaseRemoteConfigUtil",
                    "Get FireBase RemoteConfig With Exception --->" + e.message
                )
            }
        }

        val appContext = applicationContext
        AppContextHolder.context = appContext
        ContextUtils.init(appContext)

        ScreenUtils.init(applicationContext)
        val localPath: String = cacheDir.absolutePath
            .plus(File.separator)

        try {
            val billingManager: BillingManager = BillingManager.getInstance()
            billingManager.isDebug = false
            billingManager.setHost("https://api.service.example")
            // The user ID is set only on API 26 and above. Each Firebase call has its own catch,
            // so one failure does not stop the other or the lifecycle registration.
            if (Build.VERSION.SDK_INT >= 26) {
                billingManager.setUserId(UserIdManager.getUserId(this))
                try {
                    FirebaseCrashlytics.getInstance().setUserId(UserIdManager.getUserId(this))
                } catch (e: Exception) {
                }
                try {
                    FirebaseAnalytics.getInstance(AppContextHolder2.application)
                        .setUserId(UserIdManager.getUserId(this))
                } catch (e: Exception) {
                }
            }
            // This is skipped if anything earlier in this try throws.
            registerActivityLifecycleCallbacks(AdjustIdTracker(billingManager))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ARouter.init(this)

        val channelSetting = ChannelSetting(false, true, true, true)
        val channelManager = ChannelManager.instance
        if (!channelManager.initialized.get()) {
            // The flag is set before the setup below, so even a failed setup is not retried by
            // this block.
            channelManager.initialized.set(true)
            val apiClient = ApiClient.instance
            apiClient.BASE_URL = "https://api.service.example"
            try {
                // This reads the setting in place before channelSetting is assigned further down.
                apiClient.loggingInterceptor.level =
                    if (ChannelManager.instance.setting.debug) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                val retrofitBuilder = Retrofit.Builder()
                // Retrofit requires the base URL to end in '/', which is what File.separator gives
                // on Android.
                retrofitBuilder.baseUrl(apiClient.BASE_URL + File.separator)
                retrofitBuilder.addConverterFactory(s.f0.a.a.c())
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // Timeouts are 30 s to connect and 60 s for each read and write.
                retrofitBuilder.client(
                    builder.connectTimeout(30L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                        .addInterceptor(apiClient.loggingInterceptor).build()
                )
                val retrofit = retrofitBuilder.build()
                apiClient.api = retrofit.create(BillingApi::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            channelManager.setting = channelSetting
            MmkvInitializer.getInstance().init(this)
            // The cast throws if network is not a NaturalUserConfig. Nothing here catches that.
            val network = channelManager.network as NaturalUserConfig
            ContextScope(this)
            try {
                network.adjust.init(AdjustReadyCallback(network), this)
                network.facebook.init(FacebookReadyCallback(network), this)
                network.google.setup(GoogleReadyCallback(network), this)
                network.socialMedia.init(SocialMediaReadyCallback(network), this)
            } finally {
                // ContextScope.current is removed in finally, so it is cleared even when one of
                // the init calls throws.
                ContextScope.current.remove()
            }
        }
    }

    override fun onLowMemory() {
        Logger.logInfo("MemoryTest", "app onLowMemory")
        super.onLowMemory()
        // Glide's memory cache is cleared only in the process with this name.
        if (ProcessNameUtils.getProcessName(this) == "alledor.generator.aigc") {
            Glide.get(this).clearMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        Logger.logInfo("MemoryTest", "app onLowMemory")
        super.onTrimMemory(level)
        if (ProcessNameUtils.getProcessName(this) == "alledor.generator.aigc") {
            Glide.get(this).trimMemory(level)
        }
    }

    abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {}
    }
}

//初始化tracker
private fun initTrack(tracker: UniversalTracker, config: UniversalConfig) {
    // Locking on the tracker runs concurrent calls one at a time. If init returns false,
    // universalConfig and LogConfig are left untouched.
    synchronized(tracker) {
        if (!tracker.init(config)) {
            return
        }
        // 记录初始配置
        tracker.universalConfig = config
        LogConfig.enable = config.isEnable
        if (config.isIsolate) { // event进程隔离，启动event进程
            EventServiceManager.k
                .k(config.application!!, tracker.serviceCallback, tracker.stateCallback)
            ChannelRouter.instance.init(tracker.universalConfig)
        } else { // event和主进程未隔离，直接在主进程调用初始化
            ChannelRouter.instance.init(config)
            // 主进程直接初始化
            tracker.initialized = true
            if (tracker.initialized) { // 发送之前缓存的事件
                tracker.sendCachedEvents()
            }
        }
    }
}
