/*
 * A title row built from its own layout and set up from TitleSchema XML attributes. The init block
 * reads the two texts and three visibility flags by styleable index, then recycles the attributes.
 * The public setters change the same views later.
 */
package alledor.generator.aigc.page.dialog

import alledor.generator.aigc.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.ImageTextItemBinding

class TitleSchema(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    private val binding: ImageTextItemBinding

    init {
        // Passing true attaches the inflated views to this row, so binding to this finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_advanced_title_schema, this, true)

        binding = ImageTextItemBinding.bind(this)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleSchema)
        binding.descView.text = attributes.getString(4)
        binding.titleView.text = attributes.getString(1)

        // When an attribute is missing, titleView is hidden and both icons are shown.
        setRangeVisible(attributes.getBoolean(2, false))
        setSubscribeVisible(attributes.getBoolean(3, true))
        setHelpVisible(attributes.getBoolean(0, true))
        attributes.recycle()
    }

    fun setHelpVisible(visible: Boolean) {
        binding.iconOne.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnHelpClickListener(listener: OnClickListener?) {
        binding.iconOne.setOnClickListener(listener)
    }

    fun setRangeVisible(visible: Boolean) {
        binding.titleView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSubscribeVisible(visible: Boolean) {
        binding.iconTwo.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
