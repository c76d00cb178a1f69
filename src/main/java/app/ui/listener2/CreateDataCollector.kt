/*
 * Appends the share screen's current createData to a given list; the !! throws if that data is
 * still null.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.page.ShareActivity

class CreateDataCollector(private val activity: ShareActivity) : (MutableList<CreateData>) -> Unit {
    override fun invoke(createList: MutableList<CreateData>) {
        createList.add(activity.createData!!)
    }

}
