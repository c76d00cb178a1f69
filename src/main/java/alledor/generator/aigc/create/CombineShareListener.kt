/*
 * Opens the combine-share edit route when a created item is tapped, passing the tapped item under
 * "create_choose" and "Mine" as the origin.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.bean.CreateData
import app.gallery.ui.CreatedDataAdapter
import app.util2.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter

class CombineShareListener(private val fragment: MineFragment) :
    CreatedDataAdapter.OnCreatedDataClickListener {

    override fun onItemClick(position: Int, createData: CreateData?) {
        val postcard = ARouter.getInstance().build("/edit/combineshare")
        postcard.withParcelable("create_choose", createData)
        postcard.withString("from", "Mine")
        // activity!! throws if the fragment is detached when the tap arrives.
        RouteNavigator.navigate(postcard, fragment.activity!!, false)
    }

}
