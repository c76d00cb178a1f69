/*
 * Supplies the dp_16 dimension in whole pixels, read from the RecyclerView's context resources on
 * each call.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import androidx.recyclerview.widget.RecyclerView

class RecyclerOffset16Provider(private val recyclerView: RecyclerView) : Function0<Int> {
    override fun invoke(): Int {
        return recyclerView.context.resources.getDimensionPixelOffset(R.dimen.dp_16)
    }
}
