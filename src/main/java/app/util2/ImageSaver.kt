/*
 * Saves base64-encoded images as time-stamped files through AppUtils.saveBitmap, either in a
 * public DCIM subfolder or in the app's private files directory. The gallery path first checks
 * write-storage permission; without it, it asks for permission, shows a toast and returns null, so
 * the caller has to try again once permission is granted. After writing, it broadcasts a
 * media-scan intent for the folder and connects a MediaScanner to it. getCacheDir returns a cache
 * subfolder and creates it on every call.
 */
package app.util2

import alledor.generator.aigc.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.cache.MediaScanner
import app.util2.UiUtils.ToastUtils
import util.AppUtils
import java.io.File
import support.permission.core.CoroutineUtils

object ImageSaver {

    /**
     * Public and volatile, so other code may point it elsewhere; each save reads its current
     * value.
     */
    @JvmField
    @Volatile
    var dcimDir: String =
        Environment.getExternalStorageDirectory().absolutePath +
        File.separator + "DCIM" + File.separator

    /**
     * The folder the generated images are downloaded into before they are saved anywhere.
     */
    @JvmStatic
    fun getCacheDir(context: Context): File = File(context.cacheDir, "output").apply { mkdirs() }

    // ---------------------------------------------------------
    // 保存到相册
    // ---------------------------------------------------------
    @JvmStatic
    fun saveImageToGallery(activity: Activity, base64Data: String?): String? {

        val permission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            CoroutineUtils.requestStoragePermission(activity)
            ToastUtils.show(
                activity.applicationContext,
                activity.getString(R.string.gallery_request_storage_show_tips)
            )
            return null
        }
        // Null and empty data both return null, but only after the permission check, so a missing
        // permission takes precedence.
        if (TextUtils.isEmpty(base64Data)) return null

        val targetDir = dcimDir + "AIMEGEN" + File.separator
        File(targetDir).mkdirs()

        // PNG is lossless and ignores the quality value, so 100 does not change the output.
        val path = AppUtils.saveBitmap(
            /* base64Data = */ base64Data,
            /* dirPath = */ targetDir,
            /* picturename = */ "aimegen_${System.currentTimeMillis()}.png",
            /* header = */ null,
            /* imQuality = */ 100,
            /* format = */ Bitmap.CompressFormat.PNG
        )

        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.setData(Uri.fromFile(File(targetDir)))
        activity.sendBroadcast(intent)

        val scanner = MediaScanner(activity.applicationContext)
        scanner.rootDir = File(targetDir)
        scanner.mimeType = "image/*"
        scanner.conn.connect()

        return path
    }

    // ---------------------------------------------------------
    // 保存到私有目录
    // ---------------------------------------------------------
    @JvmStatic
    fun saveImageToInternal(activity: Activity, base64Data: String?): String? {

        if (TextUtils.isEmpty(base64Data)) return null

        val dir = activity.filesDir.absolutePath + File.separator + "AIMEGEN_INTERNAL"
        File(dir).mkdirs()

        // Returns whatever saveBitmap returns; writing to filesDir needs no storage permission.
        return AppUtils.saveBitmap(
            /* base64Data = */ base64Data,
            /* dirPath = */ dir,
            /* picturename = */ "aimegen_internal_${System.currentTimeMillis()}.png",
            /* header = */ null,
            /* imQuality = */ 80,
            /* format = */ Bitmap.CompressFormat.JPEG
        )
    }
}
