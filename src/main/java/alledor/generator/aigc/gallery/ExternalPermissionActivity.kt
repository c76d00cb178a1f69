/*
 * Keeps track of whether storage write permission is granted and shows a bottom-anchored dialog
 * when a request is denied. onCreate seeds permissionGranted from the current permission check and
 * registers an observer for later changes. Both the request callback and onResume can later turn
 * the value to true. A denied request shows the dialog, and onResume or onDestroy closes it.
 * Subclasses supply startLoading.
 */
package alledor.generator.aigc.gallery

import alledor.generator.aigc.R
import alledor.generator.aigc.page.BaseEditActivity
import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.utils.CoroutineUtils
import app.gallery.OpenSettingsClickListener
import app.gallery.PermissionResultObserver
import lifecycle.scope.ScopeLiveData

abstract class ExternalPermissionActivity : BaseEditActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set before the observer is attached in onCreate, so the first value the observer sees is the
     * permission state at creation.
     */
    val permissionGranted = ScopeLiveData<Boolean>()
    /**
     * Holds the most recent dialog, even if showing it failed, so that dismissDialog can close it.
     */
    var permissionDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionGranted.value = CoroutineUtils.hasStoragePermission(this)
        permissionGranted.observe(this, PermissionResultObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 is handled. Results for any other code are ignored.
        when (requestCode) {
            10 -> {
                // An empty grantResults array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted.value = true
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Both denial branches show the same dialog type, whether or not a rationale
                    // should be shown.
                    showPermissionDialog(2)
                } else {
                    showPermissionDialog(2)
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        val value = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Covers the case where the user grants the permission outside the request callback, for
        // example in settings, and then returns.
        if (value == PackageManager.PERMISSION_GRANTED) {
            dismissDialog()
            // Only a false value is flipped, so a value that is already true is not set again.
            if (this.permissionGranted.value == false) {
                this.permissionGranted.value = true
            }
        }
    }

    abstract fun startLoading()

    /**
     * Returns null when no dialog has been created. The reference is kept after dismissing.
     */
    fun dismissDialog() = this.permissionDialog?.run {
        if (isShowing) {
            dismiss()
        }
    }

    fun showPermissionDialog(type: Int) {
        // Closes any previous dialog first, so at most one stays on screen.
        dismissDialog()
        val tag = this
        val dialog = object : Dialog(this, R.style.full_screen_dialog) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                window?.attributes = window?.attributes?.apply {
                    gravity = Gravity.BOTTOM
                    // Lifts the bottom-anchored window by the dp_20 dimension resolved from the
                    // activity's resources.
                    y = tag.resources.getDimensionPixelOffset(R.dimen.dp_20)
                }
            }
        }
        dialog.setContentView(R.layout.gallery_dialog_permission)
        val tvDialogTitle = dialog.findViewById<TextView>(R.id.tv_dialog_title)
        val tvToSetting = dialog.findViewById<TextView>(R.id.tv_to_setting)
        // Only type 2 sets the title text. Any other type keeps the layout's own title.
        when (type) {
            2 -> {
                var message = getString(R.string.gallery_request_storage_show_tips)
                // Swaps one literal word in the tip text for another before it is displayed.
                message = message.replace("SweetSelfie", "AimeGen")
                tvDialogTitle.text = message
            }
        }
        tvToSetting.setOnClickListener(OpenSettingsClickListener(this))
        // An exception from show() is printed rather than thrown, and the dialog is still stored
        // below.
        runCatching {
            dialog.show()
        }.exceptionOrNull()?.printStackTrace()
        permissionDialog = dialog
    }
}
