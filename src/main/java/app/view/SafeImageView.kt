/*
 * Image view that skips drawing when its drawable is a BitmapDrawable whose bitmap is null or
 * recycled, since drawing a recycled bitmap throws; other drawables draw normally.
 */
package app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class SafeImageView : AppCompatImageView {

    /**
     * A null context fails here with a NullPointerException from !!.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    override fun onDraw(canvas: Canvas) {
        val bitmapDrawable = if (drawable is BitmapDrawable) drawable as BitmapDrawable else null
        if (bitmapDrawable != null
            && (bitmapDrawable.bitmap == null || bitmapDrawable.bitmap.isRecycled)
        ) {
            return
        }

        super.onDraw(canvas)
    }

}
