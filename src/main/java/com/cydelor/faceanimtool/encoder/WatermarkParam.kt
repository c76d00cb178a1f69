/*
 * Describes one watermark: its source, as a drawable name or a file path, and its placement as a
 * rectangle stored in fractions of the image size. setRectInfo turns a pixel rectangle into these
 * fractions, and getWatermarkRect and getWatermarkMatrix convert them back for a given image size,
 * so one placement fits images of other sizes. getWatermarkBitmap loads only the named drawable.
 * normalizeArea is mutable, shared by these methods, and empty until the constructor or
 * setRectInfo fills it.
 */
package com.cydelor.faceanimtool.encoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class WatermarkParam(var identifier : String? = null, var filePath: String? = null,
                          var normalizeArea: RectF = RectF()) : Parcelable {
    // Calc the watermark bitmap's resource id
    fun findDrawableIdentifier(context: Context, identifier : String?) : Int {
        // A null name maps to 0, the same value getIdentifier returns when no drawable of that
        // name exists.
        if (identifier == null) {
            return 0
        } else {
            return context.resources.getIdentifier(identifier, "drawable", context.packageName)
        }
    }

    fun getWatermarkBitmap(context: Context) : Bitmap {
        // Get the watermark bitmap form the certain drawable resource
        val resourceId = findDrawableIdentifier(context, identifier)
        val bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId)
        // Redraw the bitmap inset by 1 pixel, leaving a transparent border
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = Rect(src)
        dst.inset(1, 1)
        // The copy keeps the source dimensions, so the image is shrunk into the inner area: a
        // 100x50 source lands in (1,1)-(99,49).
        val enlargedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(enlargedBitmap)
        canvas.drawBitmap(bitmap, src, dst, null)
        // The decoded source is recycled once drawn, and the caller owns the returned bitmap.
        bitmap.recycle()
        return enlargedBitmap
    }

    fun getWatermarkMatrix(imageWidth: Int, imageHeight: Int): Matrix {
        val normalizedWidth = normalizeArea.width()
        val normalizedHeight = normalizeArea.height()
        val imageFloatWidth = imageWidth.toFloat()
        val imageFloatHeight = imageHeight.toFloat()
        val dValueWidth =  normalizedWidth * imageFloatWidth
        val dValueHeight = normalizedHeight * imageFloatHeight

        // Work with float for higher resolution
        val matrixLeftFloat = imageFloatWidth * normalizeArea.left
        val matrixTopFloat = imageFloatHeight * normalizeArea.top
        val matrix = Matrix()
        // Image size cancels out, so points map as (x - left) / width. With left 0.1 and width
        // 0.2, x = 0.1 gives 0 and x = 0.3 gives 1. A zero-width area divides by zero.
        matrix.postScale(imageFloatWidth / dValueWidth, imageFloatHeight / dValueHeight)
        matrix.postTranslate(-(matrixLeftFloat / dValueWidth), -(matrixTopFloat / dValueHeight))

        return matrix
    }

    fun getWatermarkRect(imageWidth: Int, imageHeight: Int): Rect {
        val normalizedWidth = normalizeArea.width()
        val normalizedHeight = normalizeArea.height()
        val imageFloatWidth = imageWidth.toFloat()
        val imageFloatHeight = imageHeight.toFloat()

        // Work with float for higher resolution
        val rectLeftFloat = imageFloatWidth * normalizeArea.left
        val rectTopFloat = imageFloatHeight * normalizeArea.top
        // Example: a 1000x500 image with area origin (0.1, 0.2) and size 0.3x0.4 gives a 300x200
        // rect offset to (100, 100). toInt truncates any fractions.
        val watermarkWidth = (normalizedWidth * imageFloatWidth).toInt()
        val watermarkHeight =  (normalizedHeight * imageFloatHeight).toInt()
        val rect = Rect(0, 0, watermarkWidth, watermarkHeight)
        rect.offset(rectLeftFloat.toInt(), rectTopFloat.toInt())

        return rect
    }

    fun isValid() : Boolean {
        // True when at least one of the two sources is non-empty.
        return !(identifier.isNullOrEmpty() && filePath.isNullOrEmpty())
    }

    // leftIn, topIn, rectWidth, rectHeight describe a rect in pixels of the image;
    // it is stored normalized to the image size
    // rectWidth : rect width
    // rectHeight : rect height
    // imageWidth : the width of image about watermark matrix
    // imageHeight : the height of image about watermark matrix
    fun setRectInfo(leftIn: Int, topIn: Int, rectWidth: Int, rectHeight: Int, imageWidth: Int, imageHeight: Int) {
        val imageFloatWidth = imageWidth.toFloat()
        val imageFloatHeight = imageHeight.toFloat()

        val leftFloat = leftIn / imageFloatWidth
        val topFloat = topIn / imageFloatHeight
        val normalizedWidth = rectWidth / imageFloatWidth
        val normalizedHeight =  rectHeight / imageFloatHeight
        // Example: left 100 and width 300 on a 1000-pixel-wide image store left 0.1 and right 0.4.
        normalizeArea.set(leftFloat, topFloat, leftFloat + normalizedWidth, topFloat + normalizedHeight)
    }

    companion object CREATOR : android.os.Parcelable.Creator<WatermarkParam> {
        override fun createFromParcel(parcel: Parcel): WatermarkParam {
            // Arguments are evaluated left to right, so the reads follow the write order:
            // identifier, filePath, then the rectangle.
            return WatermarkParam(parcel.readString(), parcel.readString(), parcel.readParcelable<RectF>(WatermarkParam::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<WatermarkParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(filePath)
        dest.writeParcelable(normalizeArea, flags)
    }
}
