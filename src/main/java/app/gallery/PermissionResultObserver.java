/*
 * Observes a boolean permission result. Each change is logged, a true value makes the activity
 * start loading, and false only logs.
 */
package app.gallery;

import alledor.generator.aigc.gallery.ExternalPermissionActivity;

import androidx.lifecycle.Observer;

import app.util.Logger;

public final class PermissionResultObserver implements Observer<Boolean> {
    public final ExternalPermissionActivity activity;

    public PermissionResultObserver(ExternalPermissionActivity externalPermissionActivity) {
        this.activity = externalPermissionActivity;
    }

    @Override
    public final void onChanged(Boolean granted) {
        // The result is unboxed at the check, so a null value throws.
        Logger.logDebug("ExternalPermissionActivity", "Request external permission= " + granted);
        if (granted) {
            this.activity.startLoading();
        }
    }
}
