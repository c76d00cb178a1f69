package alledor.generator.aigc.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Settings of a bottom sheet, set by whoever builds it before the first show.
 */
class PopupInfo {
    var isDismissOnBackPressed = true
    var isDismissOnTouchOutside = true
    /** Space kept free above the sheet, in pixels. */
    var topGap = 0
    /** Not drawn by BottomPopupView; every caller leaves it off. */
    var hasBlurBg = false
    /** Not handled by BottomPopupView; every caller leaves it off. */
    var enableDrag = false
    /** Colour of the shade behind the sheet. */
    var shadowBgColor = 0
    /** Duration of the slide in and out, in ms. */
    var animationDuration = 300
}

/**
 * Base of the app's bottom sheets. The sheet is laid over the activity's content, at the bottom,
 * on a shade: getImplLayoutId names its layout, onCreate runs once after the first inflation and
 * onShow on every show. A tap on the shade or the back key dismisses it, as popupInfo allows.
 */
abstract class BottomPopupView(context: Context) : FrameLayout(context) {
    var popupInfo: PopupInfo? = null
    private var content: View? = null
    var isShow = false
        private set

    abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    protected open fun onShow() {}

    open fun show(): BottomPopupView {
        if (isShow) return this
        val info = popupInfo ?: PopupInfo().also { popupInfo = it }
        val host = (context as Activity).findViewById<ViewGroup>(android.R.id.content)!!
        var justCreated = false
        if (content == null) {
            val sheet = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            val params = LayoutParams(sheet.layoutParams?.width ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            params.topMargin = info.topGap
            sheet.isClickable = true
            addView(sheet, params)
            content = sheet
            justCreated = true
        }
        setBackgroundColor(info.shadowBgColor)
        setOnClickListener { if (popupInfo?.isDismissOnTouchOutside != false) dismiss() }
        isFocusableInTouchMode = true
        content?.animate()?.cancel()
        (parent as? ViewGroup)?.removeView(this)
        host.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        requestFocus()
        isShow = true
        if (justCreated) onCreate()
        onShow()
        val sheet = content!!
        sheet.translationY = host.height.toFloat()
        sheet.animate().translationY(0f).setDuration(info.animationDuration.toLong()).start()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        val sheet = content!!
        sheet.animate().translationY(height.toFloat()).setDuration((popupInfo?.animationDuration ?: 300).toLong())
            .withEndAction { (parent as? ViewGroup)?.removeView(this) }
            .start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            if (popupInfo?.isDismissOnBackPressed != false) dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
