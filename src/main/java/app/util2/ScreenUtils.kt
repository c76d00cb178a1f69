package app.util2

import android.app.Activity
import android.content.Context
import android.os.Build

/** Screen size in pixels, read once at init from the display metrics, and the system insets. */
object ScreenUtils {
    @get:JvmName("screenWidthValue")
    var screenWidth = 0
        private set

    @get:JvmName("screenHeightValue")
    var screenHeight = 0
        private set

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    fun getScreenWidth(): Int = screenWidth

    fun getScreenHeight(): Int = screenHeight

    fun getWidth(): Int = screenWidth

    fun getHeight(): Int = screenHeight

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The bottom system-bar inset of the activity's window (0 before it is attached). */
    fun getBottomInset(activity: Activity): Int {
        val insets = activity.window.decorView.rootWindowInsets ?: return 0
        return if (Build.VERSION.SDK_INT >= 30) {
            insets.getInsets(android.view.WindowInsets.Type.systemBars()).bottom
        } else {
            @Suppress("DEPRECATION") insets.systemWindowInsetBottom
        }
    }

    /** Spacing between list items: a thirtieth of the screen width. */
    fun getItemSpacing(context: Context): Int {
        if (screenWidth == 0) init(context)
        return screenWidth / 30
    }
}
