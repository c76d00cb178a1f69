/*
 * Starts the app-wide services when the application process is created, in a fixed sequence inside
 * onCreate. It first builds one shared tracking configuration for the Firebase, Facebook and
 * Adjust channels, keeps it in AppHolder.sharedStore, and hands it to initTrack. initTrack checks
 * the configuration under a lock, then either starts the event process or initializes the channels
 * in place and sends queued events. Firebase Remote Config, the context and screen helpers,
 * billing, the ARouter route tables, and the attribution sources with their own Retrofit client
 * follow in that order. The memory callbacks let Glide release its caches only in the main
 * process.
 */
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
import app.util2.BooleanResultListener
import app.util2.FailureIgnoreListener
import app.util2.InstanceHolder
import app.util2.ProcessNameUtils
import app.util2.RemoteConfigListener
import app.util2.ScreenUtils
import app.util2.UserIdManager
import com.alibaba.android.arouter.core.LogisticsCenter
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
import com.cydelor.moblie.universal_track.trackchannel.config.ITrackConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.attribution2.AdjustReadyCallback
import app.attribution2.FacebookReadyCallback
import app.attribution2.GoogleReadyCallback
import app.attribution2.NaturalUserConfig
import app.attribution2.SocialMediaReadyCallback
import sdk.attribution.scope.ContextScope
import app.util2.AppContextHolder
import app.util.BuildFlags
import app.util.ContextUtils
import app.util.Logger
import app.billing.BillingManager
import app.attribution.ChannelManager
import app.attribution.ChannelSetting
import app.attribution.net.ApiClient
import app.attribution.net.BillingApi
import app.storage.MmkvInitializer
import app.track.event.ChannelManager as ChannelRouter
import retrofit2.converter.gson.GsonConverterFactory
import app.track.event.LogConfig
import app.track.event.UniversalConfig
import app.track.event.UniversalTracker
import support.app.BaseApplication
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Declares no fields; everything it sets up lives in the singletons and holders it configures.
 */
class AiGenApplication : BaseApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    @SuppressLint("Range")
    override fun onCreate() {
        super.onCreate()
        Logger.testMode = true
        BuildFlags.isRelease = false
        // The ":event" process returns right after logging, so none of the setup below runs there.
        // For package alledor.generator.aigc, the skipped process is alledor.generator.aigc:event.
        if (ProcessNameUtils.getProcessName(this) == "$packageName:event") {
            Logger.logDebug("UniversalTracker", "event process start")
            return
        }
        val activityService: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityService.getMemoryInfo(memInfo)
        memInfo.totalMem / (1024 * 1024 * 1024)

        if (DeviceInfo.abi?.contains("v8a") == true) {
            true
        } else {
            DeviceInfo.abi?.contains("x86_64") == true
        }

        AppContextHolder.mAppContext = this
        MmkvInitializer.getInstance().init(this)
        //初始化内部logic
        val trackConfig: UniversalConfig = synchronized(AppHolder) {
            if (AppHolder.sharedStore == null) {
                val adjustConfig = AdjustTrackConfig()
                adjustConfig.adjustToken = "ADJUST_APP_TOKEN"
                val facebookConfig = FaceBookTrackConfig()
                facebookConfig.fbAppId = "FACEBOOK_APP_ID"
                val firebaseConfig = FireBaseTrackConfig()
                val channelConfigs = HashMap<String, ITrackConfig?>()
                channelConfigs["firebase_config"] = firebaseConfig
                channelConfigs["facebook_config"] = facebookConfig
                channelConfigs["adjust_config"] = adjustConfig
                val config = UniversalConfig()
                config.channelInitConfig = channelConfigs
                config.appId = packageName
                config.appName = packageName
                config.application = this
                // With isolateProcess false, initTrack sets up the channels in this process instead
                // of starting the event process. Logging stays off.
                config.isolateProcess = false
                AppHolder.sharedStore = config
            }
            AppHolder.sharedStore!!
        }
        initTrack(UniversalTracker.instance, trackConfig)

        FirebaseApp.initializeApp(this)
        // Creates the holder only when it is missing, so the check below passes and Remote Config
        // is set up.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = InstanceHolder()
        }
        if (InstanceHolder.instance != null) {
            try {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // 24 hours converts to 86400 seconds, so a fetchAndActivate within a day of the
                // last fetch is served from cached values.
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(24L)).build()
                remoteConfig.setConfigSettingsAsync(settings)
                // The completion, failure and success listeners are all attached to the same task.
                // An exception thrown while building the settings or starting the fetch is caught
                // below and logged, so startup continues.
                remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(remoteConfig))
                    .addOnFailureListener(FailureIgnoreListener.INSTANCE).addOnSuccessListener(BooleanResultListener.INSTANCE)
            } catch (e: Exception) {
                Logger.logError(
                    "FirebaseRemoteConfigUtil",
                    "Get FireBase RemoteConfig With Exception --->" + e.message
                )
            }
        }

        val appContext = applicationContext
        ContextUtils.init(appContext)

        ScreenUtils.init(applicationContext)
        val localPath: String = cacheDir.absolutePath
            .plus(File.separator)

        try {
            val billingManager: BillingManager = BillingManager.getInstance()
            billingManager.debugEnabled = false
            // The host comes from the system property aigc.server when it is set, otherwise from
            // the default. The attribution client further down reads the same property.
            billingManager.setHost(System.getProperty("aigc.server", "https://api.service.example"))
            // User IDs are sent only on API 26 and above. The Crashlytics and Analytics calls each
            // have their own empty catch, so a failure in one does not skip the other or the
            // lifecycle registration.
            if (Build.VERSION.SDK_INT >= 26) {
                billingManager.setUserId(UserIdManager.getUserId(this))
                try {
                    FirebaseCrashlytics.getInstance().setUserId(UserIdManager.getUserId(this))
                } catch (e: Exception) {
                }
                try {
                    FirebaseAnalytics.getInstance(AppContextHolder.mAppContext)
                        .setUserId(UserIdManager.getUserId(this))
                } catch (e: Exception) {
                }
            }
            // An exception earlier in this try, for example from setUserId, skips this
            // registration. The exception is printed and startup continues.
            registerActivityLifecycleCallbacks(AdjustIdTracker(billingManager))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ARouter.init(this)
        // What the arouter-register plugin puts into LogisticsCenter.loadRouterMap(): load the route
        // tables by name (ARouter's own, for its interceptor service, and the app's), so they are
        // found without scanning dex files; then ARouter's after-init step runs with them.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            .apply { isAccessible = true }
        // Each class name is the prefix plus the table name; for example, "Root$$app" gives
        // com.alibaba.android.arouter.routes.ARouter$$Root$$app. Reflection failures here and in
        // the afterInit call are not caught, so they propagate out of onCreate.
        for (table in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)

        val channelSetting = ChannelSetting(false, true, true, true)
        val channelManager = ChannelManager.getInstance()
        // Only the first pass that finds started false runs this block. The flag is set before the
        // work is done, so a failure inside still leaves started true.
        if (!channelManager.started.get()) {
            channelManager.started.set(true)
            val apiClient = ApiClient.ApiClientHolder.instance
            apiClient.baseUrl = System.getProperty("aigc.server", "https://api.service.example")
            try {
                // logEnabled is read from the manager's current channelSetting. The new setting
                // built above is assigned only after this client is built, so it does not decide
                // this logging level.
                apiClient.loggingInterceptor.level =
                    if (ChannelManager.getInstance().channelSetting.logEnabled) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl(apiClient.baseUrl + File.separator)
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                retrofitBuilder.client(
                    builder.connectTimeout(30L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
                        .addInterceptor(apiClient.loggingInterceptor).build()
                )
                val retrofit = retrofitBuilder.build()
                // If building fails, the exception is printed and billingApi keeps its previous
                // value. The rest of the block still runs.
                apiClient.billingApi = retrofit.create(BillingApi::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            channelManager.channelSetting = channelSetting
            MmkvInitializer.getInstance().init(this)
            // The cast throws if the manager's network is not a NaturalUserConfig, and that
            // exception is not caught here.
            val network = channelManager.network as NaturalUserConfig
            // The scope is created around the four source initializations. The finally block
            // clears ContextScope.current even when one of them throws, and the exception still
            // leaves onCreate.
            ContextScope(this)
            try {
                network.adjustSource.initialize(AdjustReadyCallback(network), this)
                network.facebookSource.initialize(FacebookReadyCallback(network), this)
                network.googleSource.init(GoogleReadyCallback(network), this)
                network.socialMediaSource.requestChannel(SocialMediaReadyCallback(network), this)
            } finally {
                ContextScope.current.remove()
            }
        }
    }

    override fun onLowMemory() {
        Logger.logInfo("MemoryTest", "app onLowMemory")
        super.onLowMemory()
        // Compares against the literal main-process name, so Glide's memory is cleared only there
        // and not in the ":event" process or any other.
        if (ProcessNameUtils.getProcessName(this) == "alledor.generator.aigc") {
            Glide.get(this).clearMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        Logger.logInfo("MemoryTest", "app onLowMemory")
        super.onTrimMemory(level)
        if (ProcessNameUtils.getProcessName(this) == "alledor.generator.aigc") {
            // Passes the system's trim level straight to Glide, which decides how much to release
            // for that level.
            Glide.get(this).trimMemory(level)
        }
    }

    /**
     * Supplies empty bodies for every callback except onActivityResumed. A subclass must implement
     * that one and can override only the others it needs.
     */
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
    // universalConfig is left untouched.
    synchronized(tracker) {
        // An invalid config returns before anything is stored or initialized, so neither the event
        // process nor any channel is started.
        if (!tracker.isConfigValid(config)) {
            return
        }
        // 记录初始配置
        tracker.universalConfig = config
        if (config.isolateProcess) { // event进程隔离，启动event进程
            // In the isolated case, config.application must be non-null or the !! throws. The
            // event service receives the tracker's process callback and downgrade handler, and
            // then the channels are set up from the stored config.
            EventServiceManager.instance
                .init(config.application!!, tracker.eventProcessCallback, tracker.downgradeHandler)
            ChannelRouter.SingletonHolder.instance.initChannels(tracker.universalConfig)
        } else { // event和主进程未隔离，直接在主进程调用初始化
            // Here the channels are initialized straight from the config that was passed in.
            ChannelRouter.SingletonHolder.instance.initChannels(config)
            // 主进程直接初始化
            tracker.ready = true
            if (tracker.ready) { // 发送之前缓存的事件
                // ready is set first, and then the events queued before initialization are sent
                // from this process.
                tracker.flushPendingEvents()
            }
        }
    }
}
