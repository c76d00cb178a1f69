package support.permission.core

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Storage permission helper for saving images to the shared gallery.
 */
object CoroutineUtils {
    const val REQUEST_STORAGE = 1001

    /** Asks the user for write access to shared storage; the answer goes to the activity. */
    fun requestStoragePermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_STORAGE
        )
    }
}
