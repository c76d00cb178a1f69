/*
 * In-memory store of collected and disliked template ids, plus the list opened in the detail view.
 * collect and uncollect keep collectedIds and collectedItems in step, save the ids through
 * MmkvUtils and post the id on event_refresh_collect. dislikeTemplate changes only memory and
 * posts on event_refresh_dislike. TemplateLoadLambda refills both id sets from storage on each
 * load.
 */
package app.credits

import alledor.generator.aigc.bean.CollectData
import alledor.generator.aigc.bean.TemplateItem
import android.content.Context
import app.prefs.MmkvUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 模板收藏与不喜欢缓存
 */
object TemplateCollection {
    @JvmField
    val collectedIds = LinkedHashSet<Int>()
    @JvmField
    val dislikedIds = LinkedHashSet<Int>()
    @JvmField
    val collectedItems = ArrayList<TemplateItem>()
    @JvmField
    val allItems = ArrayList<TemplateItem>()
    /**
     * Stored as given. getVisibleTemplates drops disliked items, so this position can differ from
     * the item's index in that filtered list.
     */
    @JvmField
    var currentIndex = 0

    /** 模板源列表 */
    var sourceTemplates: ArrayList<TemplateItem>? = null
        get() = field
        set(value) { field = value }

    /** 收藏 */
    @JvmStatic
    fun collect(templateItem: TemplateItem, context: Context) {
        var isCollected = false
        for (item in collectedItems) {
            if (item.templateId == templateItem.templateId) {
                isCollected = true
                break
            }
        }
        if (!isCollected) {
            collectedIds.add(templateItem.templateId)
            // Stores a deep copy made by a Gson round trip, so later edits to the caller's item do
            // not change the saved one.
            collectedItems.add(Gson().fromJson(Gson().toJson(templateItem), TemplateItem::class.java))
            saveCollection(context)
            LiveEventBus.get<Any>("event_refresh_collect").post(templateItem.templateId)
        }
    }

    /** 取消收藏 */
    @JvmStatic
    fun uncollect(templateId: Int, context: Context) {
        val iterator = collectedItems.iterator()
        while (iterator.hasNext()) {
            // Keeps iterating after a match, so every entry with this id is removed, each with its
            // own save and event.
            if (iterator.next().templateId == templateId) {
                collectedIds.remove(templateId)
                iterator.remove()
                saveCollection(context)
                LiveEventBus.get<Any>("event_refresh_collect").post(templateId)
            }
        }
    }

    /** 不喜欢：此后不再展示该模板，并通知列表刷新 */
    @JvmStatic
    fun dislikeTemplate(templateId: Int, context: Context) {
        dislikedIds.add(templateId)
        LiveEventBus.get<Any>("event_refresh_dislike").post(templateId)
    }

    /** 记录详情页打开的位置与其所在的列表 */
    @JvmStatic
    fun setCachedVisibleTemplates(position: Int, templates: ArrayList<TemplateItem>) {
        currentIndex = position
        sourceTemplates = templates
    }

    /** 保存到 MmkvUtils */
    @JvmStatic
    fun saveCollection(context: Context) {
        MmkvUtils.putValue(context, "collection_resids", Gson().toJson(CollectData(collectedIds)))
    }

    /** 获取可见模板（过滤掉不喜欢的） */
    @JvmStatic
    fun getVisibleTemplates(): ArrayList<TemplateItem> {
        // Returns a new list on each call, and returns an empty one when no source list has been
        // set.
        val source = sourceTemplates ?: return ArrayList()
        val result = ArrayList<TemplateItem>()
        for (item in source) {
            if (!dislikedIds.contains(item.templateId)) {
                result.add(item)
            }
        }
        return result
    }
}
