/*
 * Gives each subclass dialog a transparent window background in the base init, which runs before
 * the subclass's own init.
 */
package app.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.FragmentActivity

/**
 * 对话框基类：透明窗口背景，内容由子类 setContentView 提供
 */
open class BaseDialog(context: FragmentActivity) : Dialog(context) {
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
