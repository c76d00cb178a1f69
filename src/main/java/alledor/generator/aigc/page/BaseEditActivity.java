/*
 * Base activity for edit screens: window chrome, slide transitions, a main-thread handler and
 * event tracking. onCreate prunes saved fragment state before calling super, then uses
 * DeviceUtil.shouldShowStatusBar to choose between a see-through status bar and immersive
 * fullscreen. It repeats that choice each time the window regains focus. The two mode methods set
 * vivoFullscreen on one matched manufacturer at API 24–27, and getStatusBarHeightSafe reads it to
 * report zero there.
 */
package alledor.generator.aigc.page;

import alledor.generator.aigc.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;
import app.track.event.UniversalTracker;
import app.util.Logger;

import app.util2.SavedStateRestorer;
import app.util2.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseEditActivity extends FragmentActivity {

    /**
     * When true, finish plays the back-slide animation; a subclass can clear it to close without
     * one.
     */
    public Boolean animateOnFinish = true;

    /**
     * Null until onCreate. Its queue is emptied in onDestroy so delayed posts don't run after the
     * activity is gone.
     */
    public MainLooperHandler mainHandler = null;

    /**
     * True only after applyFullscreenFlags took the legacy flag path on the matched device;
     * applyLightStatusBar resets it.
     */
    public Boolean vivoFullscreen = false;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animation applies to this closing transition.
        if (animateOnFinish) overridePendingTransition(R.anim.slide_in_back,R.anim.slide_out_back);
    }

    public static class MainLooperHandler extends Handler {
        public MainLooperHandler(Looper mainLooper) {
            super(mainLooper);
        }
    }

    public void applyLightStatusBar() {
        String brand = Build.MANUFACTURER;
        // SDK_INT above 23 and below 28 means API 24–27, the same devices on which
        // applyFullscreenFlags sets the flag.
        Boolean isVivoAndroid6Or7 = (brand.toLowerCase(Locale.getDefault()).contains("vivo") && Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 28);
        if (isVivoAndroid6Or7) {
            vivoFullscreen = false;
        }

        // Content lays out under the status bar, which stays visible but is given a translucent
        // colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.translucent));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate so the bundle is adjusted before the framework restores
            // from it. Removing the saved fragment key means fragments are not recreated from
            // saved state. A failure finishes the activity, but setup below still runs.
            SavedStateRestorer.INSTANCE.fixBundleClassLoader(this,savedInstanceState);
            if (savedInstanceState!=null) {
                savedInstanceState.remove("android:support:fragments");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        try {
            View view = getWindow().getDecorView();
            if (view != null) {
                view.setBackgroundColor(getResources().getColor(R.color.translucent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onCreate receives the pruned bundle.
        super.onCreate(savedInstanceState);
        mainHandler = new MainLooperHandler(Looper.getMainLooper());
        if (DeviceUtil.shouldShowStatusBar(this)) {
            applyLightStatusBar();
        } else {
            applyFullscreenFlags();
        }
        try {
            StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
            // Installs a policy built from a fresh builder, replacing any VM policy set earlier in
            // the process. Failure finishes the activity.
            StrictMode.setVmPolicy(builder2.build());
            builder2.detectFileUriExposure();
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler!=null) {
            // Passing null removes every pending callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the chosen mode each time focus returns, restoring flags that may have been
        // dropped while another window had focus.
        if (hasFocus) {
            if (DeviceUtil.shouldShowStatusBar(this)) {
                applyLightStatusBar();
            } else {
                applyFullscreenFlags();
            }
        }
    }

    public void applyFullscreenFlags() {
        WindowManager.LayoutParams lParams;
        View decorView = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        String brand = Build.MANUFACTURER;
        // On the matched device at API 24–27, it sets window flag 1024 through setFlags with the
        // same mask and skips the cutout and immersive setup. vivoFullscreen records this path.
        Boolean isVivoAndroid6Or7 = (brand.toLowerCase(Locale.getDefault()).contains("vivo") && sdkVersion > 23 && sdkVersion < 28);
        if (isVivoAndroid6Or7) {
            vivoFullscreen = true;
            getWindow().setFlags(1024, 1024);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        if (window != null) {
            // Cutout mode exists from API 28, and short-edges lets content extend into the cutout.
            // Failures are swallowed so the system UI flags below still apply.
            if (sdkVersion >= 28) {
                try {
                    lParams = window.getAttributes();
                    lParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lParams);
                } catch (Exception e) {
                }
            }
            // decorView is non-null here because window is. Sticky immersive mode hides the status
            // bar, and a swipe reveals the bars only temporarily.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeightValue = AppConfig.ZERO;
        // Looks up the platform dimen by name. A missing dimen yields id 0 and leaves the zero
        // default; unlike the safe variant, this ignores mode and API level.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeightValue = getResources().getDimensionPixelSize(resourceId);
        }
        Logger.logDebug("BaseEditActivity", "statusBarHeight Value:" + String.valueOf(statusBarHeightValue));
        return statusBarHeightValue;
    }

    /**
     * Returns AppConfig.ZERO below API 23, when the n.v.a.b case applies and
     * vivoFullscreen is set, or when shouldShowStatusBar is false. Otherwise it returns the system
     * status bar height when that dimen exists.
     */
    public int getStatusBarHeightSafe() {
        int statusBarHeightValue = AppConfig.ZERO;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 23) {
            String brand = Build.MANUFACTURER;
            Boolean isVivoAndroid6Or7 = (brand.toLowerCase(Locale.getDefault()).contains("vivo") && sdkVersion > 23 && sdkVersion < 28);
            // For example, at API 26 on the matched device after applyFullscreenFlags, both sides
            // are false and the else branch returns zero.
            if (!isVivoAndroid6Or7 || !vivoFullscreen) {
                if (DeviceUtil.shouldShowStatusBar(this)) {
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeightValue = getResources().getDimensionPixelSize(resourceId);
                    }
                }
            } else {
                Logger.logDebug("BaseEditActivity", "statusBarHeight Value:" + String.valueOf(statusBarHeightValue));
                return statusBarHeightValue;
            }
        }
        Logger.logDebug("BaseEditActivity", "statusBarHeight Value:" + String.valueOf(statusBarHeightValue));
        return statusBarHeightValue;
    }

    public void track(String eventName) {
        // Sends an empty map rather than null for the parameters.
        track(eventName, new HashMap<>());
    }

    public void track(String eventName, Map<String, String> params) {
        UniversalTracker.Companion.track(eventName, params);
    }

    public Boolean isFinishingOrDestroyed() {
        // Callers can check this before touching views from late callbacks.
        return isFinishing() || isDestroyed();
    }

    /**
     * 页面切换动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Both start paths apply the same forward slide, including launches that go through
        // startActivityForResult.
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }
}
