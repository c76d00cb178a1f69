/*
 * Decides whether a tapped art style may be selected. A paid style picked by a non-VIP is refused:
 * it sends the user to the subscribe page and stores afterSelect so SubscribeObserver can finish
 * the selection once a subscription succeeds. Any other pick becomes the fragment's style and
 * triggers a Create-state re-check.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.bean.ArtStyleModel
import android.text.TextUtils
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * 处理style列表选择item
 * @return true 合法选择，需要真正切换item，false 非法选择，不需要切换
 */
class StyleSelectHandler(
    private val fragment: CreateFragment,
    private val afterSelect: Runnable,
) : (Int, ArtStyleModel) -> Boolean {

    override fun invoke(index: Int, style: ArtStyleModel): Boolean {
        // Any chargeLevel other than 1 is handled as a paid style here.
        if (style.chargeLevel != 1) {
            DiscountPrefs.ensurePrefs()
            // The VIP flag is read with the default false, so a missing key counts as not VIP.
            if (!DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
                // 当前项需要付费非vip禁止选择，跳转订阅页
                val styleId = style.id.toString()
                if (!TextUtils.isEmpty("create_style_click") && !TextUtils.isEmpty("type")) {
                    val eventMap: Map<String, String> =
                        if (TextUtils.isEmpty(styleId)) LinkedHashMap() else mapOf("type" to styleId)
                    UniversalTracker.getInstance().trackFireBase(
                        EventDataCreator.createFireBaseEventData("create_style_click", eventMap = eventMap)
                    )
                }
                // The tapped index is kept so the selection can be finished after subscribing.
                // pendingAction is set after the page opens, and SubscribeObserver only reads it
                // when a result arrives.
                fragment.selectedStyleIndex = index
                fragment.openSubscribePage("artstyle")
                fragment.pendingAction = afterSelect
                return false
            }
        }
        // The event is sent only when the style actually changes, by identity. For example, style
        // id 7 sends type "7".
        if (fragment.artStyleModel !== style) {
            val styleId = style.id.toString()
            if (!TextUtils.isEmpty("create_style_click") && !TextUtils.isEmpty("type")) {
                val eventMap: Map<String, String> =
                    if (TextUtils.isEmpty(styleId)) LinkedHashMap() else mapOf("type" to styleId)
                UniversalTracker.getInstance().trackFireBase(
                    EventDataCreator.createFireBaseEventData("create_style_click", eventMap = eventMap)
                )
            }
        }
        // -1 marks that no paid selection is waiting to be finished.
        fragment.selectedStyleIndex = -1
        fragment.artStyleModel = style
        fragment.disposables.notifyChange()
        return true
    }
}
