/*
 * Gives each credits-list row a bottom offset of the activity's dp8Offset; both visibility flags
 * are ignored.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import android.graphics.Rect

class ItemSpacingDecoration(private val activity: CreditActivity) :
    Function3<Rect, Boolean, Boolean, Unit> {

    override operator fun invoke(
        outRect: Rect,
        isTopVisible: Boolean,
        isBottomVisible: Boolean
    ) {
        outRect.bottom = activity.dp8Offset
    }
}
