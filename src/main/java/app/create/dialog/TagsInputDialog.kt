/*
 * Prompt input dialog that also shows a tag container. Picking a tag appends it to the typed text,
 * separated by a comma, unless the result would exceed 1000 characters.
 */
package app.create.dialog

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TagModel
import android.content.Context
import android.os.Bundle
import android.view.View
import app.track.event.UniversalTracker
import util.AppUtils
import app.util.Logger
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class TagsInputDialog(context: Context) : CreateInputDialog(context) {

    var tags: List<TagModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tagContainer.visibility = View.VISIBLE
        binding.promptView.text = context.resources.getString(R.string.str_create_prompt)
        binding.inputEditText.hint = context.resources.getString(R.string.str_create_input_hint)
    }

    /**
     * Tags are bound only when the dialog is shown and tags is non-null, so tags must be set
     * before showing to appear.
     */
    override fun onShown() {
        Logger.logDebug("TagsInputDialog", "onShow. tags=$tags")
        tags?.let {
            binding.tagContainer.setUp(it, onTagSelected)
        }
    }

    /**
     * Examples: an empty box plus "dog" gives "dog", "cat" gives "cat,dog", and "cat," gives
     * "cat,dog" without a doubled comma. The tag's group is sent with the event.
     */
    val onTagSelected: (String, String) -> Unit = { group, tag ->
        val eventMap = HashMap<String, String>()
        eventMap["from"] = "text_box"
        eventMap["group"] = group
        UniversalTracker.getInstance().trackFireBase(
            EventDataCreator.createFireBaseEventData("create_tag_click", eventMap = eventMap)
        )
        var prompt = binding.inputEditText.text.toString()
        var newPrompt = tag
        if (prompt.isNotEmpty()) {
            newPrompt = if (prompt.last() == ',') {
                "$prompt$tag"
            } else {
                "$prompt,$tag"
            }
        }
        if (newPrompt.length > 1000) {
            // Past 1000 characters a toast appears and the text stays as it was, so the box never
            // goes over the counter limit.
            AppUtils.showToastSafely(context, R.string.str_text_full, 0)
        } else {
            setPromptText(newPrompt)
        }
    }

    /**
     * Fades the root container to the target alpha over 200 ms and runs endAction only after the
     * fade completes.
     */
    override fun animateKeyboardPanel(targetAlpha: Float, endAction: Runnable) {
        binding.rootContainer.animate().alpha(targetAlpha).apply {
            duration = 200L
            withEndAction(endAction)
            start()
        }
    }
}
