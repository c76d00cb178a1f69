/*
 * Confirmation dialog for closing. It inflates its own layout and sends the two button taps to a
 * RetainListener: the first text view cancels and the second gives up.
 */
package app.create.dialog

import alledor.generator.aigc.R
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.ui.binding.InfoCardBinding
import app.view.BaseDialog

/**
 * Dialog shown on close that asks the user whether to give up.
 */
class CloseRetainDialog(context: FragmentActivity, retainListener: RetainListener) :
    BaseDialog(context) {

    /**
     * Kept mutable because the click lambdas read this field at tap time, so replacing it after
     * construction redirects both buttons.
     */
    var listener: RetainListener = retainListener
    /**
     * Always assigned in init, so it is ready before any method of the dialog is called.
     */
    lateinit var bindding: InfoCardBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.output_layout_close_retain, null, false)
        val binding = InfoCardBinding.bind(view)
        bindding = binding
        setContentView(binding.root)
        binding.firstTextView.setOnClickListener {
            listener.onCancel()
        }
        binding.secondTextView.setOnClickListener {
            listener.onGiveUp()
        }
    }

    fun showGiveUpMessage() {
        // Only swaps the third text view's message. The buttons and listener are left as they are.
        bindding.thirdTextView.text = context.getString(R.string.str_confirm_to_give_up)
    }

    interface RetainListener {
        fun onCancel()
        fun onGiveUp()
    }
}
