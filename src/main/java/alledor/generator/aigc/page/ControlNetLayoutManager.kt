/*
 * Linear layout manager that reports vertical scrolling as impossible, so the list never scrolls
 * vertically on its own.
 */
package alledor.generator.aigc.page

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ControlNetLayoutManager( context: Context  ) : LinearLayoutManager( context ) {

    override fun canScrollVertically(): Boolean = false

}
