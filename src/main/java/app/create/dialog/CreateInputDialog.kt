/*
 * Shows a full-screen translucent dialog around a prompt field, with a live n/1000 counter and a
 * clear button. onCreate sets up the window, wires the text watcher and click handlers, and on
 * devices without a navigation bar switches to immersive full screen and creates windowWatcher.
 * showWithInput shows the dialog, fills the field, attaches PromptStateHandler and requests the
 * keyboard once the window gains focus. dismiss undoes that attachment and drops listener, and
 * subclasses hook in through onShown and animateKeyboardPanel.
 */
package app.create.dialog

import alledor.generator.aigc.R
import alledor.generator.aigc.base.view.KeyboardEditText
import alledor.generator.aigc.base.view.TagLayout
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.AppUtils.setTextStroke
import app.ui.binding.TagEditBinding
import app.ui.listener.WindowFocusCallback
import app.util.Logger
import app.util2.DeviceUtil
import app.util2.InputDialogLayoutHelper
import kotlin.math.min

open class CreateInputDialog(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Created only in onCreate when DeviceUtil.hasNavBar returns false; otherwise it stays null
     * and the onStart and onStop calls do nothing.
     */
    @JvmField var windowWatcher: InputDialogLayoutHelper? = null
    /**
     * Receives the whole field text after every edit; dismiss sets it to null, so a caller must
     * assign it again before the next show to keep getting input.
     */
    var listener: InputListener? = null
    @JvmField var onPromptToggle: ((Boolean) -> Unit)? = null

    /**
     * Inflated on first access of binding, from onCreate or setPromptText, whichever runs first; a
     * layout missing any of these ids throws NullPointerException from findRequiredView.
     */
    private val bindingLazy: TagEditBinding by lazy {
        val root = layoutInflater.inflate(R.layout.create_dialog_input, null, false) as ConstraintLayout
        TagEditBinding(
            root,
            root.findRequiredView<ConstraintLayout>(R.id.cl_input),
            root.findRequiredView<KeyboardEditText>(R.id.et_prompt),
            root.findRequiredView<View>(R.id.input_animation_layer),
            root.findRequiredView<TagLayout>(R.id.tl_input_tags),
            root.findRequiredView<TextView>(R.id.tv_clear),
            root.findRequiredView<TextView>(R.id.tv_length),
            root.findRequiredView<TextView>(R.id.tv_prompt)
        )
    }
    val binding: TagEditBinding get() = bindingLazy

    open fun onShown() {}

    /**
     * Does nothing if already showing. On the first show, super.show runs onCreate, so the text
     * watcher is installed before setPromptText, and the initial text already updates the counter
     * and reaches listener. Any exception is logged and swallowed.
     */
    fun showWithInput(initialText: String) {
        Logger.logDebug(C_TAG, "To show. ${isShowing}.")
        if (isShowing) {
            return
        }
        try {
            onPromptToggle?.invoke(true)
            super.show()
            binding.apply {
                setPromptText(initialText)
                onShown()
                inputEditText.attachTo(rootView, PromptStateHandler(this, this@CreateInputDialog))
                inputEditText.viewTreeObserver.addOnWindowFocusChangeListener(
                    WindowFocusCallback(inputEditText) {
                        toggleKeyboard(true)
                    }
                )
            }
        } catch (e: Exception) {
            Logger.logDebug(C_TAG, "Exception show. e=${e.message}")
        }
    }

    fun interface InputListener {
        fun onInput(input: String)
    }

    /**
     * The default runs onComplete at once with no animation; PromptStateHandler passes alpha 1
     * when the keyboard shows and 0 when it hides.
     */
    open fun animateKeyboardPanel(alpha: Float, onComplete: Runnable) {
        onComplete.run()
    }

    fun setPromptText(text: String) {
        binding.inputEditText.apply {
            setText(text, null)
            // Puts the caret at the end but never past 1000: 5 characters put it at 5, 1200 put it
            // at 1000.
            val selectEnd = min(text.length, 1000)
            setSelection(selectEnd)
        }
    }

    override fun dismiss() {
        Logger.logDebug(C_TAG, "To dismiss.")
        // Cleared before detaching and dismissing, so no later text change reaches the old
        // listener.
        listener = null
        binding.inputEditText.attachTo(null, null)
        try {
            super.dismiss()
        } catch (e: Exception) {
            Logger.logDebug(C_TAG, "Exception dismiss. e=${e.message}")
        }
    }

    fun toggleKeyboard(show: Boolean) {
        Logger.logDebug(C_TAG, "showOrHideKeyboard. $show")
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        if (show) {
            // The field takes focus first because showSoftInput only acts on the focused view.
            binding.inputEditText.requestFocus()
            imm.showSoftInput(binding.inputEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(binding.inputEditText.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView below, since the platform rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = context.resources.getColor(R.color.bg_home_page)
        super.setContentView(binding.rootView)
        setOnDismissListener(InputDialogDismissListener(this@CreateInputDialog))
        binding.clearView.setOnClickListener(InputClearClick(this@CreateInputDialog))
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                Logger.logDebug(C_TAG, "Input text changed.")
                // Fires for programmatic changes too, including setPromptText.
                listener?.onInput(s.toString())
                val currLen = s.toString().length
                Logger.logDebug(C_TAG, "Now text length=$currLen")
                // Shows the length over 1000, so 42 characters give "42/1000"; the watcher itself
                // does not cap the length.
                binding.lengthView.text = "${currLen}/1000"
                // INVISIBLE rather than GONE keeps the button's space in the layout when the field
                // is empty.
                binding.clearView.visibility = if (currLen > 0) View.VISIBLE else View.INVISIBLE
            }

        })
        binding.promptView.let {
            setTextStroke(it, 0f, 1)
        }
        // Only devices without a navigation bar get the fullscreen flags, sticky immersive mode
        // and a windowWatcher.
        if (!DeviceUtil.hasNavBar(context)) {
            window?.run {
                windowWatcher = InputDialogLayoutHelper(this)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        windowWatcher?.startListening()
    }

    override fun onStop() {
        super.onStop()
        windowWatcher?.stopListening()
    }

    companion object {
        const val C_TAG = "CreateInputDialog"
    }
}

// Looks up a view the inflated layout must contain; fails the same way generated view bindings do.
internal fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
