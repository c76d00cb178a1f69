/*
 * Keeps the character counter under the prompt box up to date as the user types, and asks the
 * fragment to re-check its Create state on every edit.
 */
package alledor.generator.aigc.create

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import app.util.Logger

/**
 * 监听文字输入，更新字数统计
 */
class CharCountWatcher(private val fragment: CreateFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // Every text change re-checks whether Create is enabled.
        fragment.disposables.notifyChange()
        // The count is the UTF-16 length of the text, so a character outside the basic plane, such
        // as most emoji, adds 2. It is shown against a limit of 1000, the same cap TagsInputDialog
        // enforces when it appends tags.
        val count = s.toString().length
        Logger.logDebug("CreateFragment", "Now text length=$count")

        fragment.binding?.actionText?.text = "$count/1000"
    }
}
