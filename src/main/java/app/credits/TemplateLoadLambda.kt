/*
 * Handles a parsed template response. It reloads the collected ids from MmkvUtils and the disliked
 * ids from DiscountPrefs into TemplateCollection, replaces allItems, and passes onLoaded the
 * templates minus the disliked ones. It reads AppHolder.appContext, so AppHolder.init must have
 * run first.
 */
package app.credits

import alledor.generator.aigc.bean.CollectData
import alledor.generator.aigc.bean.DislikeData
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.bean.TemplateResponse
import android.text.TextUtils
import app.prefs.DiscountPrefs
import app.prefs.MmkvUtils
import com.google.gson.Gson

/**
 * 模板加载 Lambda 适配器
 */
class TemplateLoadLambda(
    private val onLoaded: ((List<TemplateItem>) -> Unit)?,
    private val holder: AppHolder
) : Function1<TemplateResponse, Unit> {
    override fun invoke(response: TemplateResponse) {
        // With no onLoaded it returns before touching any stored or cached state.
        val onLoaded = onLoaded ?: return
        val items = ArrayList<TemplateItem>()
        val collectionJson = MmkvUtils.getValue(AppHolder.appContext, "collection_resids", "") as String
        // Cleared before parsing, so empty saved JSON leaves no collected ids. Malformed JSON
        // makes Gson throw.
        TemplateCollection.collectedIds.clear()
        if (!TextUtils.isEmpty(collectionJson)) {
            val collectData = Gson().fromJson(collectionJson, CollectData::class.java)
            if (collectData != null && collectData.resids != null && collectData.resids!!.isNotEmpty()) {
                TemplateCollection.collectedIds.addAll(collectData.resids!!)
            }
        }

        // 加载不喜欢数据
        val dislikeJson = DiscountPrefs.let {
            it.ensurePrefs()
            it.cachedPrefs?.getString("json_save_dislike", "")
        }
        TemplateCollection.dislikedIds.clear()
        if (!TextUtils.isEmpty(dislikeJson)) {
            val dislikeData = Gson().fromJson(dislikeJson, DislikeData::class.java)
            if (dislikeData != null && dislikeData.resids != null && dislikeData.resids!!.isNotEmpty()) {
                TemplateCollection.dislikedIds.addAll(dislikeData.resids!!)
            }
        }

        // When data is null, allItems and collectedItems keep their earlier contents and onLoaded
        // gets an empty list.
        if (response.data != null) {
            TemplateCollection.allItems.clear()
            TemplateCollection.allItems.addAll(response.data!!)
            val visibleList = ArrayList<TemplateItem>()
            for (item in response.data!!) {
                if (!TemplateCollection.dislikedIds.contains(item.templateId)) {
                    visibleList.add(item)
                }
            }
            items.addAll(visibleList)
            // Rebuilt only when ids are saved, and in saved-id order. Ids missing from this
            // response are dropped: saved ids 7 and 3 against a response holding only 3 yield one
            // item. With no saved ids, the old collectedItems stays.
            if (TemplateCollection.collectedIds.isNotEmpty()) {
                TemplateCollection.collectedItems.clear()
                for (id in TemplateCollection.collectedIds) {
                    for (item in TemplateCollection.allItems) {
                        if (item.templateId == id) {
                            TemplateCollection.collectedItems.add(Gson().fromJson(Gson().toJson(item), TemplateItem::class.java))
                            break
                        }
                    }
                }
            }
        }
        onLoaded(items)
    }
}
