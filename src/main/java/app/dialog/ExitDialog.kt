/*
 * Exit confirmation dialog: it inflates the exit layout through data binding, keeps the caller's
 * ExitListener in a public field, and sets click listeners on the title and message views, each
 * built with this dialog.
 */
package app.dialog

import alledor.generator.aigc.R
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ConfirmDialogBindingBase
import app.view.BaseDialog

// 退出确认对话框
class ExitDialog(context: FragmentActivity, existListeners: ExitListener) : BaseDialog(context) {

    @JvmField
    var listener: ExitListener

    interface ExitListener {
        fun  onExit()
    }

    init {
        listener  = existListeners
        // 获取绑定实例
        val binding = DataBindingUtil.inflate<ConfirmDialogBindingBase>(LayoutInflater.from(context), R.layout.home_layout_exit_dialog, null, false)
        val exitTitle = binding.titleView
        val exitMessage = binding.messageView

        setContentView(binding.root)

        exitTitle.setOnClickListener(TitleClickListener(this))
        exitMessage.setOnClickListener(MessageClickListener(this))
    }
}
