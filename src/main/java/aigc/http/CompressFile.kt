package aigc.http

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Settings of one compression: the box the image is scaled down into, the output format, and the
 * file size the quality is lowered towards.
 */
class Compression {
    var maxWidth = 0
    var maxHeight = 0
    var format = Bitmap.CompressFormat.JPEG
    var quality = 90
    var targetSize = 0L

    fun resize(width: Int, height: Int) {
        maxWidth = width
        maxHeight = height
    }

    fun format(format: Bitmap.CompressFormat) {
        this.format = format
    }

    fun quality(quality: Int = 90, targetSize: Long = 0L) {
        this.quality = quality
        this.targetSize = targetSize
    }
}

/**
 * Writes a compressed copy of this image under the cache dir and returns it; an image that cannot
 * be decoded is returned as it is.
 */
fun File.compressFile(context: Context, block: Compression.() -> Unit): File {
    val settings = Compression().apply(block)
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(absolutePath, bounds)
    var sample = 1
    while (settings.maxWidth > 0 && settings.maxHeight > 0 &&
        (bounds.outWidth / (sample * 2) >= settings.maxWidth || bounds.outHeight / (sample * 2) >= settings.maxHeight)
    ) {
        sample *= 2
    }
    var bitmap = BitmapFactory.decodeFile(absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: return this
    if (settings.maxWidth > 0 && settings.maxHeight > 0 &&
        (bitmap.width > settings.maxWidth || bitmap.height > settings.maxHeight)
    ) {
        val scale = minOf(settings.maxWidth * 1f / bitmap.width, settings.maxHeight * 1f / bitmap.height)
        bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }
    var quality = settings.quality
    var bytes: ByteArray
    // Lowers the quality in steps of 10 until the file fits targetSize or quality reaches 10.
    do {
        val out = ByteArrayOutputStream()
        bitmap.compress(settings.format, quality, out)
        bytes = out.toByteArray()
        quality -= 10
    } while (settings.targetSize > 0 && bytes.size > settings.targetSize && quality >= 10)
    val dir = File(context.cacheDir, "compressor").apply { mkdirs() }
    return File(dir, name).apply { writeBytes(bytes) }
}
