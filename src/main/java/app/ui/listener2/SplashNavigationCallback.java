package app.ui.listener2;

import alledor.generator.aigc.page.SplashActivity;
import app.async.AsyncInflater;

/**
 * Keeps the splash activity for the async inflater's callback.
 */
public final class SplashNavigationCallback implements AsyncInflater.Callback {
    public final SplashActivity activity;

    public SplashNavigationCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
