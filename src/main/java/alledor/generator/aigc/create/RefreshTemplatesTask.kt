/*
 * Acts as a coroutine block that reloads the fragment's template list from TemplateCollection and
 * redraws only the rows whose templateId equals the Int payload.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.page.fragment.GalleryFragment
import app.credits.TemplateCollection
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 刷新模板数据
 * payload: 模板 id，与之匹配的条目会被刷新
 */
class RefreshTemplatesTask(val fragment: GalleryFragment, val payload: Any?, continuation: Continuation<Unit>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        fragment.also {
            it.templateItems = TemplateCollection.getVisibleTemplates()
            it.templateItems!!.forEachIndexed { index, item ->
                if (payload is Int && item.templateId == payload) {
                    // Passing a payload makes RecyclerView do a partial rebind of that row instead
                    // of a full one.
                    it.mAdapter.notifyItemChanged(index, 0)
                }
            }
        }
        return Unit
    }
}
