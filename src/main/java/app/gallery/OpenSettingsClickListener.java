/*
 * Click handler that starts the system app-details screen for the package of the given activity.
 */
package app.gallery;

import alledor.generator.aigc.gallery.ExternalPermissionActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final ExternalPermissionActivity activity;

    public OpenSettingsClickListener(ExternalPermissionActivity externalPermissionActivity) {
        this.activity = externalPermissionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Open the app's system settings page so the user can grant the permission
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package: URI whose scheme-specific part is the package name and which has no
        // fragment.
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
        intent.setData(uri);
        this.activity.startActivity(intent);
    }
}
