/*
 * Shows the watermark screen. It inflates WatermarkBindingBase, gives the right icon's clicks to
 * WaterMarkBackClickListener, and one second after creation runs WaterMarkDrawer through the left
 * icon's message queue.
 */
package alledor.generator.aigc.page

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.binding.WatermarkBindingBase
import app.ui.listener2.WaterMarkBackClickListener
import app.ui.listener2.WaterMarkDrawer

@Route(path = "/gallery/watermark")
class WaterMarkActivity : BaseEditActivity() {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding : WatermarkBindingBase

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WatermarkBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rightIcon.setOnClickListener(WaterMarkBackClickListener(this))
        binding.leftIcon.postDelayed(WaterMarkDrawer(this), 1000)
    }

}
