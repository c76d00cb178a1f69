/*
 * Handles the two buttons of the report save dialog, and both act on the image URL held in
 * report.detailText. The save button runs SuperResolutionTask on that URL while the progress UI
 * shows, then writes the result to the gallery with a success or failure toast. The close button
 * downloads the original URL to a timestamped PNG under DCIM, and SaveImageCallback finishes the
 * save without a watermark.
 */
package app.detail.report.click

import alledor.generator.aigc.R
import alledor.generator.aigc.net.request.CreditsService
import alledor.generator.aigc.page.detail.view.DetailReport
import app.aigc.superresolution.SuperResolutionTask
import app.util2.ImageSaver
import app.view.toast.ToastUtil
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.File

class DownloadListener(private val report: DetailReport): DetailReport.ReportSaveDialog.SaveListener {

    override fun onSaveClick() {
        val url = report.detailText
        report.reportHelper.apply { show() }
        // Both callbacks are registered before start(url) is called, and each one dismisses the
        // progress UI shown above.
        SuperResolutionTask.apply {
            setSuccessCallback {
                report.reportHelper.apply {
                    dismiss()
                }
                val result = ImageSaver.saveImageToGallery(report.activity, it)
                Log.e("DetailReport", "saveImage result:$result")
                // A null result from ImageSaver counts as a failed save.
                if (result != null) {
                    ToastUtil.showToastMessage(
                        report.activity, report.activity.getString(R.string.share_saved_tips)
                    )
                } else {
                    ToastUtil.showToastMessage(
                        report.activity, report.activity.getString(R.string.str_save_failed)
                    )
                }
            }
            setFailCallback {
                report.reportHelper.apply {
                    dismiss()
                }
                ToastUtil.showToast(report.activity, R.string.common_network_error)
            }
        }.start(url)
    }

    override fun onCloseClick() {
        val imgUrl = report.detailText
        // No download starts for an empty URL.
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        val nameStr = System.currentTimeMillis().toString() + ".png"
        val desPath = StringBuilder().run {
            // From Android R the app-specific DCIM directory is used. Below R the file goes into a
            // subfolder of public DCIM named by app_name_x, and the millisecond timestamp forms
            // the file name.
            val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                report.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.absolutePath
            } else {
                (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .absolutePath + File.separator + report.activity.resources
                    .getString(R.string.app_name_x))
            }
            append(path)
            append(File.separator)
            append(nameStr)
            toString()
        }
        // false means no watermark: the callback copies the downloaded file into MediaStore on R
        // and later, or scans it where it lies below R.
        val callback = SaveImageCallback(report, false)
        CreditsService.Holder.instance.download(callback, desPath, imgUrl)
    }

}
