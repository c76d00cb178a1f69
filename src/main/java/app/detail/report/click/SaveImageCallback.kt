/*
 * Receives the result of an image download and stores the image in the device gallery. Failures
 * arriving through onText or onError dismiss the progress UI and show a save-failed toast.
 * onSuccess dismisses the progress UI and then takes one of three paths: it redraws the image at
 * screen size with a watermark and inserts it through MediaStore, or on Android R and later copies
 * the file into MediaStore unchanged, or below R leaves the file where it is. Each successful path
 * ends by asking the media scanner to index the file and showing a success toast.
 */
package app.detail.report.click

import alledor.generator.aigc.R
import alledor.generator.aigc.net.request.TextCallback
import alledor.generator.aigc.page.detail.view.DetailReport
import app.config.AppConfig
import app.util.Logger
import app.util2.IoUtils
import app.util2.ScreenUtils
import app.view.toast.ToastUtil
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.roundToInt

/**
 * hasWatermark selects the redraw branch in onSuccess, and report supplies the activity and the
 * progress UI.
 */
class SaveImageCallback(
    val report: DetailReport, val hasWatermark: Boolean
) : TextCallback {

    /**
     * Shows the same progress UI that onText and onSuccess dismiss.
     */
    fun showProgress() {
        report.reportHelper.show()
    }

    /**
     * The download or save failed or timed out: dismisses the progress UI and shows the save-failed
     * message.
     */
    override fun onText(text: String?) {
        report.reportHelper.dismiss()
        ToastUtil.showToastMessage(
            report.activity, report.activity.getString(R.string.str_save_failed)
        )
    }

    override fun onProgress(progress: Int) {}

    /**
     * Errors take the failure path, so the error text itself is never displayed.
     */
    override fun onError(error: String?) {
        onText(error)
    }

    /**
     * path is the downloaded file. This path saves it and finishes with a success toast, or the
     * save-failed message when saving fails.
     */
    override fun onSuccess(path: String?) {
        report.reportHelper.dismiss()
        val ms: Long = System.currentTimeMillis()
        // desPath is built before any branch, so at ms = 1000 it ends in aimegen_1000.png. Its
        // file-name part feeds DISPLAY_NAME and TITLE, and the whole path goes to the scanner.
        val desPath = AppConfig.OUTPUT_DIR + "aimegen_" + ms + ".png"
        if (hasWatermark) {
            // 带水印图片
            Logger.logDebug("save pic:", "hasWaterMark")
            var bitmap = BitmapFactory.decodeFile(path)
            // A decoded bitmap in another config is copied into a mutable ARGB_8888 bitmap, and
            // the original is recycled.
            if (bitmap != null && bitmap.config != Bitmap.Config.ARGB_8888) {
                val copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                bitmap.recycle()
                bitmap = copiedBitmap
            }
            // A file that cannot be decoded is reported as a failure.
            if (bitmap == null) {
                onText(path)
                return
            }
            val context = report.activity
            val watermarkBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_save_watermark
            )
            val scaleHeight = context.resources.getDimensionPixelSize(R.dimen.watermark_height)
            // The watermark keeps its aspect ratio at the fixed watermark_height, so a 300x100
            // source with a 40 px height gets a width of 120.
            val scaleWidth = (watermarkBitmap.width.toFloat()
                    / watermarkBitmap.height * scaleHeight).roundToInt()
            // bitmapHeight holds the output width, fixed to the screen width, and bitmapWidth
            // holds the output height, scaled to keep the aspect ratio. A 1000x2000 image on a
            // 1080-wide screen therefore gives 1080x2160.
            var bitmapHeight = ScreenUtils.screenWidth
            var bitmapWidth = (bitmap.height.toFloat()
                    / bitmap.width * bitmapHeight).roundToInt()
            // A height above the screen height is clamped to it and the width is recomputed, so
            // with a 1920 screen height the example becomes 960x1920.
            if (bitmapWidth > ScreenUtils.screenHeight) {
                // 处理超高的图片
                bitmapWidth = ScreenUtils.screenHeight
                bitmapHeight = (bitmap.width.toFloat() / bitmap.height * bitmapWidth).roundToInt()
            }
            // 图片缩放
            val matrix = Matrix()
            // Separate x and y factors map the source exactly onto the output size, so the example
            // gives 960/1000 = 0.96 on both axes.
            val scaleW = bitmapHeight * 1.0f / bitmap.width
            val scaleH = bitmapWidth * 1.0f / bitmap.height
            matrix.postScale(scaleW, scaleH, 0f, 0f)
            // The output is RGB_565, so the saved image has no alpha channel.
            val output = Bitmap.createBitmap(bitmapHeight, bitmapWidth, Bitmap.Config.RGB_565)
            val canvas = Canvas(output)
            val paintBitmap = Paint()
            canvas.drawBitmap(bitmap, matrix, paintBitmap)
            val top: Int
            val left: Int
            val watermarkCanvas = Canvas(output)
            val paint = Paint()
            watermarkCanvas.setDrawFilter(
                PaintFlagsDrawFilter(
                    0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
            )
            val leftMargin = context.resources
                .getDimensionPixelSize(R.dimen.watermark_margin_start)
            val topMargin = context.resources
                .getDimensionPixelSize(R.dimen.watermark_margin_top)
            // The draw call below mirrors left again. With width 1080, margin 24 and watermark
            // width 120, LTR gives x = 936 (right side) and RTL gives x = 24 (left side).
            left = if (context.applicationContext.resources.configuration.layoutDirection
                == View.LAYOUT_DIRECTION_RTL
            ) {
                bitmapHeight - leftMargin - scaleWidth
            } else {
                leftMargin
            }
            top = topMargin
            // the watermark is placed from the end side of the image
            watermarkCanvas.drawBitmap(
                Bitmap.createScaledBitmap(watermarkBitmap, scaleWidth, scaleHeight, true),
                (bitmapHeight - left - scaleWidth).toFloat(), top.toFloat(), paint
            )

            val uriHost = context
            try {
                val filename = desPath.substring(desPath.lastIndexOf("/") + 1)
                val valuesImages = ContentValues()
                // DATA carries the full desPath and RELATIVE_PATH the folder name. insert returns
                // the new row's Uri, and a null Uri is reported as a failure.
                valuesImages.put(MediaStore.Images.Media.DATA, desPath)
                valuesImages.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                valuesImages.put(MediaStore.Images.Media.TITLE, filename)
                valuesImages.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                valuesImages.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    AppConfig.FOLDER_NAME
                )
                val uri = uriHost.contentResolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuesImages)
                if (uri != null) {
                    val os = uriHost.contentResolver.openOutputStream(uri)
                    // use closes the stream even if compress throws, and any exception in this
                    // block is turned into a failure through onText.
                    os!!.use { output.compress(Bitmap.CompressFormat.PNG, 100, it) }
                } else {
                    onText(null)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onText(e.message)
                return
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Without a watermark on R and later, the downloaded file is streamed unchanged into a
            // new MediaStore entry.
            val context = report.activity
            val relativePath = AppConfig.FOLDER_NAME
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val filename = desPath.substring(desPath.lastIndexOf("/") + 1)
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                contentValues.put(MediaStore.Images.Media.TITLE, filename)
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                val contentResolver = context.contentResolver
                val uri: Uri? = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                if (uri != null) {
                    inputStream = BufferedInputStream(FileInputStream(path))
                    outputStream = BufferedOutputStream(contentResolver.openOutputStream(uri))
                    val buffer = ByteArray(4096)
                    var bytesRead: Int= -1
                    // read returns -1 at end of stream, and each pass writes only bytesRead bytes,
                    // so a short last read of 1000 out of 4096 copies just those 1000.
                    while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                    Logger.logDebug("copyToExternal:", "图片下载保存相册成功:$desPath")
                } else {
                    onText(null)
                    return
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onText(e.message)
                return
            } finally {
                // The finally block also runs after the explicit closes and on the early returns,
                // closing whatever is still open.
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(outputStream)
            }
        }
        // Reached after any branch once the save has succeeded. Below R without a watermark the
        // download itself already lies in the gallery's folder, so that file is scanned.
        val savedPath = if (hasWatermark || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) desPath else path
        val treeUri = Uri.fromFile(File(savedPath.orEmpty()))
        // The scan broadcast asks the media scanner to index the file at savedPath so that it
        // appears in the gallery.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, treeUri)
        report.activity
            .sendBroadcast(intent)
        ToastUtil.showToastMessage(
            report.activity, report.activity.getString(R.string.str_save_successfully)
        )
    }

}
