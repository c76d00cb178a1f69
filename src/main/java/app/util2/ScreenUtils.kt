package app.util2

import android.content.Context

/**
 * Screen size and system bar heights; init stores the screen size once at start.
 */
object ScreenUtils {
    @JvmStatic
    var screenWidth: Int = 0
        private set
    @JvmStatic
    var screenHeight: Int = 0
        private set

    @JvmStatic
    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    /** Height of the navigation bar at the bottom of the screen. */
    @JvmStatic
    fun getBottomInset(context: Context): Int = dimen(context, "navigation_bar_height")

    /** Gap between list items: 12 dp in pixels. */
    @JvmStatic
    fun getItemSpacing(context: Context): Int =
        context.resources.getDimensionPixelOffset(alledor.generator.aigc.R.dimen.dp_12)

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
