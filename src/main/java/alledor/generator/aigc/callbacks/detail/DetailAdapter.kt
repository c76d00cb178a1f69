/*
 * Binds each template to a full-screen detail card. It sizes the thumbnail card by the template's
 * aspect ratio, loads the thumbnail and the designer's round avatar, and shows the designer name.
 * Holders are cached by position, and thumbnail visibility is tracked per template id. This lets
 * animateThumb hide or reveal a page either at once or later, through pendingPosition and
 * lastPosition, when that item is next bound. Each Glide call here first checks the
 * destroyed-activity callback, so no load starts for a finishing activity.
 */
package alledor.generator.aigc.callbacks.detail

import app.config.AppConfig
import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TemplateItem
import app.util2.ScreenUtils
import android.graphics.Bitmap
import android.graphics.RectF
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.Logger
import app.util.WorkThreadPool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class DetailAdapter(
    data: MutableList<TemplateItem>,
    callback: ActivityDestroyedCallback?,
    actionBtn: TextView
) : BaseMultiItemQuickAdapter<TemplateItem, BaseViewHolder>(data) {

    val TAG: String = "DetailAdapter"
    /**
     * These two fields hold positions whose next bind should hide (pending) or restore (last) the
     * thumbnail; -1 means nothing is queued, and each is reset to -1 once applied.
     */
    var lastPosition = -1;
    var pendingPosition = -1;

    // 数据可见性的映射表
    var visibilityMap: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Holders keyed by position, filled on every bind and cleared by the data refresher together
     * with visibilityMap.
     */
    var holders = SparseArray<BaseViewHolder>()
    /**
     * Formats whole numbers in the action button's locale; it is built on first use, so the button
     * must be set by then.
     */
    val decimalFormat: DecimalFormat by lazy {
        DecimalFormat(
            "0",
            DecimalFormatSymbols.getInstance(actionButton!!.context.resources.configuration.locale)
        )
    }
    /**
     * Must be non-null when binding or recycling, because it is dereferenced before Glide work.
     */
    @JvmField var callback: ActivityDestroyedCallback? = callback
    var actionButton: TextView? = actionBtn

    init {
        // Item type 0 maps to the single detail layout; it is the only type registered here.
        addItemType(0, R.layout.home_item_detail_nomal)
    }


    /**
     * Runs each time a page is bound. The card ratio and top spacer follow the template ratio.
     * Then either a queued animateThumb request for this position is applied, or the thumbnail is
     * loaded and its saved visibility restored.
     */
    override fun convert(holder: BaseViewHolder, item: TemplateItem) {
        // Cached under the item's position so other code can reach the live holder for a page.
        holders.put(getItemPosition(item), holder)
        with(item) {

            val imageWidth = AppConfig.ASPECT_LANDSCAPE
            val imageHeight = ScreenUtils.screenHeight
            val widthLimit = ScreenUtils.screenWidth.toFloat()

            val initialRectF: RectF = RectF(0f, 0f, widthLimit, imageHeight.toFloat())


            templateRatio?.let {
                val ratioParts = it.split(":")
                if (ratioParts.size >= 2) {
                    val widthPart: Float? = ratioParts[0].toFloatOrNull()
                    widthPart?.let { width ->
                        val heightPart: Float? = ratioParts[1].toFloatOrNull()
                        heightPart?.let { height ->
                            val initialRatio = width / height
                        }
                    }
                }
            }

            val thumbContainer: CardView = holder.getView(R.id.cl_thumb_container)
            val ivThumb: ImageView = holder.getView(R.id.iv_thumb)
            // 卡片按模板比例设置宽高比，缺省为 9:16
            val cardRatio = if (templateRatio.isNullOrEmpty()) "9:16" else templateRatio
            Logger.logDebug("resizeCardViewLayout:", "${thumbContainer.height},${thumbContainer.width}")
            val cardParams = thumbContainer.layoutParams as ConstraintLayout.LayoutParams
            // Any ratio other than 9:16 gets a square card; e.g. "3:4" yields "h,1:1".
            if (TextUtils.equals(cardRatio, "9:16")) {
                cardParams.dimensionRatio = "h,9:16"
            } else {
                cardParams.dimensionRatio = "h,1:1"
            }
            thumbContainer.layoutParams = cardParams
            val topHolder = holder.getView<View>(R.id.view_top_holder)
            val layoutParams = topHolder.getLayoutParams() as ConstraintLayout.LayoutParams
            // Compares the raw ratio, so a template with no ratio gets the 1dp spacer while its
            // card still defaults to 9:16.
            if (TextUtils.equals(item.templateRatio, "9:16")) {
                layoutParams.height = WorkThreadPool.dpToPx(context, 56f)
            } else {
                layoutParams.height = WorkThreadPool.dpToPx(context, 1f)
            }
            topHolder.setLayoutParams(layoutParams)
            // If both queued positions match this item, the hide is applied and the restore waits;
            // each queued value is cleared after use.
            if (pendingPosition != -1 && getItemPosition(item) == pendingPosition) {
                animateThumb(ivThumb, thumbContainer, true, pendingPosition)
                pendingPosition = -1
            } else if (lastPosition != -1 && getItemPosition(item) == lastPosition) {
                animateThumb(ivThumb, thumbContainer, false, lastPosition)
                lastPosition = -1
            } else {
                // Normal bind: queue the thumbnail load on the image view, then restore the saved
                // state, where true in visibilityMap means hidden and a missing entry means
                // visible.
                if (!callback!!.isActivityDestroyed()) {
                    ivThumb.post(TemplateThumbLoadTask(item, ivThumb))
                    if (visibilityMap.containsKey(templateId)) {
                        if (visibilityMap[templateId]!!) {
                            thumbContainer.visibility = View.INVISIBLE
                        } else {
                            thumbContainer.visibility = View.VISIBLE
                        }
                    } else {
                        thumbContainer.visibility = View.VISIBLE
                    }
                }
            }
                // The avatar is center-cropped, then clipped to a circle, and reloads on every
                // bind whichever thumbnail branch ran.
                if (!callback!!.isActivityDestroyed()) {
                    val transformations = MultiTransformation<Bitmap>(
                        CenterCrop(), CircleCrop()
                    )
                    Glide.with(context)
                        .asBitmap()
                        .load(designerInsHeadImg)
                        .apply(
                            RequestOptions().transform(
                                transformations
                            )
                        )
                        .into(holder.getView<ImageView>(R.id.iv_designer));
                }
                holder.getView<TextView>(R.id.tv_designer).text = item.designerName
        }
    }

    /**
     * Hides (clear = true) or shows a page's thumbnail container and records that state by
     * template id, so later binds repeat it. Hiding also clears the Glide image; showing queues a
     * reload of that position's item.
     */
    fun animateThumb(thumb: ImageView, container: View?, clear: Boolean, position: Int) {
        // 核心防护：检查 position 是否越界
        if (position < 0 || position >= data.size) return
        val templateId = data.get(position).templateId
        // Stored by template id, so convert restores the state for that template wherever it sits
        // in the list.
        visibilityMap.put(templateId, clear)
        container?.visibility = if (clear) View.INVISIBLE else View.VISIBLE
        if (clear) {
            if (!callback!!.isActivityDestroyed()) {
                Glide.with(context).clear(thumb)
            }
        } else {
            // 尝试在 ImageView 显现后重新加载图片
            val item: TemplateItem = data
                .get(position)
            thumb.post(ThumbLoadTask(this, item, thumb))
        }
    }

    interface ActivityDestroyedCallback {
        fun isActivityDestroyed(): Boolean
    }

    @Override
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Clears the recycled holder's thumbnail request with Glide and drops the holder from the
     * position cache.
     */
    @Override
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder);

        val iv =  holder.getViewOrNull<ImageView>(R.id.iv_thumb)
        iv?.let {
            if (!callback!!.isActivityDestroyed()) {
                Glide.with(it.getContext()).clear(it);
            }
        }

        val pos = holder.getAdapterPosition();
        holders.remove(pos);
    }

}
