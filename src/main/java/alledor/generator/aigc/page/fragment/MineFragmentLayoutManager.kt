/*
 * Two-column vertical staggered layout manager whose onDetachedFromWindow does nothing, skipping
 * the default detach handling.
 */
package alledor.generator.aigc.page.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class MineFragmentLayoutManager : StaggeredGridLayoutManager(2,VERTICAL){

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        //不执行默认的分离处理
    }

}
