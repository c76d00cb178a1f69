/*
 * On finger release, this touch handler for the negative prompt field sends a click event and
 * reads the VIP flag from the discount preferences. Users without VIP get the subscribe page. VIP
 * users get an input dialog prefilled with the current edit text, and a PromptSelectListener
 * handles what they pick. Every other touch action passes through untouched.
 */
package app.ui.listener2

import alledor.generator.aigc.page.CreateAdvancedActivity
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import app.create.dialog.CreateInputDialog
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.ui.binding.CreateAdvancedDialogBinding
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * On release, opens the negative prompt editor for VIP users;
 * other users are handed to the activity with "negative".
 */
internal class CreateNegativeTouchListener(
    private val activity: CreateAdvancedActivity,
    private val binding: CreateAdvancedDialogBinding
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The event must be non-null; any action other than a release falls through to the return
        // false below.
        if (event!!.action == MotionEvent.ACTION_UP) {
            if (!TextUtils.isEmpty("create_negtive_click")) {
                val fireBaseEventData =
                    EventDataCreator.createFireBaseEventData("create_negtive_click")
                UniversalTracker.instance.trackFireBase(fireBaseEventData)
            }
            // ensurePrefs runs before prefs is read, and prefs is then dereferenced with !!.
            DiscountPrefs.ensurePrefs()
            val prefs = DiscountPrefs.prefs
            // A missing "is_vip" key counts as not VIP.
            val isVip = prefs!!.getBoolean("is_vip", false)
            if (!isVip) {
                activity.openSubscribePage.invoke("negative")
            } else {
                val dialog = CreateInputDialog(activity)
                dialog.listener = PromptSelectListener(activity)
                dialog.showWithInput(binding.editText.getText().toString())
            }
            // Returning true consumes the release. Returning false for other actions lets the view
            // run its own touch handling.
            return true
        }
        return false
    }
}
