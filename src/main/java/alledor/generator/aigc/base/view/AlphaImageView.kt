/*
 * Image view that drops to half opacity while pressed and returns to full opacity on release.
 */
package alledor.generator.aigc.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 按下时半透明的图片按钮
 */
class AlphaImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Each change of pressed state overrides any alpha set elsewhere.
        alpha = if (pressed) 0.5f else 1.0f
    }
}
