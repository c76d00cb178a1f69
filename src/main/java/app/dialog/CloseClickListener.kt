package app.dialog

import android.view.View

/** Closes the check-in dialog (with its fade-out) on a tap. */
class CloseClickListener(private val dialog: CheckInDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
