package app.base.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object CoroutineUtils {
    /**
     * True when external storage may be read. Otherwise the permission is requested with code 10,
     * whose answer ExternalPermissionActivity.onRequestPermissionsResult handles, and false is
     * returned.
     */
    @JvmStatic
    fun hasStoragePermission(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
        return false
    }
}
