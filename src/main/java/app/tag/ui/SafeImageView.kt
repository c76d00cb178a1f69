/*
 * Draws like its parent class, except when its drawable is a BitmapDrawable whose bitmap is null
 * or recycled. In that case it draws nothing for that frame. Other drawables, and no drawable at
 * all, go straight to super.onDraw.
 */
package app.tag.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import i.b.i.m_2

open class SafeImageView : m_2 {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        val bitmapDrawable: BitmapDrawable? = if (drawable is BitmapDrawable) {
            drawable as BitmapDrawable
        } else {
            null
        }
        // 位图为空或已回收时跳过绘制，避免崩溃
        if (bitmapDrawable != null && (bitmapDrawable.bitmap == null || bitmapDrawable.bitmap.isRecycled)) {
            return
        }
        super.onDraw(canvas)
    }
}
