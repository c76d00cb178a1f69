/*
 * Shows generated result images in a grid, where each item can be loading, in error, locked behind
 * a lock animation and blur, or hidden as illegal content; the adapter also saves images and opens
 * the subscribe page. updateData fills dataList and a parallel blurList, and it sets the aspect
 * ratio that onCreateViewHolder uses to size new items. The progress, hasError and selectedIndex
 * fields are only read during a bind, so a notify call must follow any change to them. Item clicks
 * go to small listener classes that receive this adapter and the item position.
 * NetworkErrorHandler and OutputSaveHandler share loadingDialog with this adapter.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.bean.isIllegal
import app.create.dialog.LoadingDialog
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.util2.ImageSaver
import app.util2.RouteNavigator
import app.util2.ScreenUtils
import app.util2.UiUtils
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class OutputAdapter(@JvmField val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val tag = "OutputAdapter"

    // 当前选中的图片序号。
    @JvmField
    var selectedIndex = 0

    // 视图尺寸回调接口。
    @JvmField
    var listener: OutputAdapterListener? = null

    /**
     * Placeholder drawables that updateData assigns to items in a repeating cycle; the cycle
     * length equals the array length.
     */
    val blurIcons = intArrayOf(
        R.drawable.ic_output_blur4,
        R.drawable.ic_output_blur1,
        R.drawable.ic_output_blur3,
        R.drawable.ic_output_blur2
    )
    /**
     * Read once, at the first bind of a locked item, and cached for the adapter's lifetime; it
     * defaults to true when the key is absent. ensurePrefs runs first because prefs is then
     * dereferenced with !!.
     */
    private val blurEnabled by lazy {
        DiscountPrefs.ensurePrefs()
        DiscountPrefs.prefs!!.getBoolean("key_output_with_blur_layer", true)
    }

    /**
     * Items in display order. updateData refills this list together with blurList, and both must
     * stay the same length because a bind indexes both by position.
     */
    @JvmField
    val dataList = ArrayList<OutputData>()
    @JvmField
    val maxProgress = 100
    /**
     * Upper bound for progress: when progress is at or above it, the loading layout is hidden on
     * every item.
     */
    @JvmField
    var progress: Int = 0
    /**
     * When true, every item shows its error layout and hides the loading layout, whatever its
     * progress or image.
     */
    @JvmField
    var hasError: Boolean = false

    val blurList = mutableListOf<Int>()

    var createData: CreateData? = null
    /**
     * Width divided by height of the generated image. updateData sets it, and only
     * onCreateViewHolder reads it, so holders created earlier keep their old height.
     */
    var ratio: Float = 0.56133056f

    /**
     * NetworkErrorHandler and OutputSaveHandler dismiss this through a safe call, so it may be
     * null.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null

    // 打开订阅页。
    fun openSubscribe() {
        Log.d(tag, "openSubscribeActivity")
        RouteNavigator.navigate(
            ARouter.getInstance().build("/other/subscribe").withString("from", "output"), activity, false
        )
    }

    /**
     * A non-empty string from ImageSaver counts as success and triggers the toast and the success
     * event. An empty or null result shows nothing to the user.
     */
    fun saveImage(path: String) {
        val isVip = DiscountPrefs.isVip(false)

        val saveResult = ImageSaver.saveImageToGallery(activity, path)

        if (!TextUtils.isEmpty(saveResult)) {
            Log.d(tag, "saveImage result:$saveResult")
            UiUtils.ToastUtils.show(
                context = activity.applicationContext, message = activity.getString(R.string.share_saved_tips)
            )

            val eventName = "output_save_success"
            if (!TextUtils.isEmpty(eventName)) {
                UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(eventName))
            }
        }
    }

    /**
     * createData must not be null: the !! throws only after dataList and blurList have already
     * been replaced. For example, five items get blur icons at indices 0, 1, 2, 3, 0.
     */
    fun updateData(list: List<OutputData>, createData: CreateData?) {
        dataList.clear()
        dataList.addAll(list)

        blurList.clear()
        // 按顺序循环为每一项分配一张模糊图。
        var i = 0
        dataList.forEach {
            blurList.add(blurIcons[i])
            if (++i >= blurIcons.size) {
                i = 0
            }
        }

        this.createData = createData
        ratio = (1.0f * createData!!.width) / createData.height
        // Asks for a rebind of positions 0 to size - 1 of the new list.
        notifyItemRangeChanged(0, dataList.size)
    }

    /**
     * Resets progress and selection; a list that is not selectable shows the error state with its
     * retry button.
     */
    fun setSelectable(selectable: Boolean) {
        // Posted to the UI thread, so this can be called from a worker thread.
        activity.runOnUiThread(ResetSelectionRunnable(this, selectable))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ResultItemViewHolder

        // A position past the current list is skipped, and that holder keeps whatever it showed
        // before.
        if (dataList.size <= position) return
        // Clearing in the else branch stops a recycled holder from showing the previous item's
        // image.
        if (!TextUtils.isEmpty(dataList[position].imgString)) {
            Glide.with(activity)
                .load(dataList[position].imgString)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                    MultiTransformation(
                        CenterCrop(), RoundedCorners(
                            activity.resources.getDimensionPixelOffset(R.dimen.dp_12)
                        )
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.thumbnail)
        } else {
            Glide.with(activity).clear(viewHolder.thumbnail)
        }
        // The loading layout shows only while the item has no image, no error is set and progress
        // is below maxProgress. For example, progress 40 with an empty imgString shows 40, while
        // progress 100 hides the layout.
        if (hasError || progress >= maxProgress || !TextUtils.isEmpty(dataList[position].imgString)) {
            viewHolder.loadingLayout.visibility = View.GONE
        } else {
            viewHolder.loadingLayout.visibility = View.VISIBLE
            viewHolder.progressView.setProgress(progress)
        }
        // The error state takes priority over loading, so it forces the loading layout off again.
        if (hasError) {
            viewHolder.errorLayout.visibility = View.VISIBLE
            viewHolder.loadingLayout.visibility = View.GONE
        } else {
            viewHolder.errorLayout.visibility = View.GONE
        }

        // Unlocked state: the checkbox, enlarge and save buttons are shown, the watermark appears
        // only for non-VIP users, and the lock animation and blur are hidden.
        fun isVipUser() {
            viewHolder.checkbox.visibility = View.VISIBLE
            if (DiscountPrefs.isVip(false)) {
                viewHolder.watermark.visibility = View.GONE
            } else {
                viewHolder.watermark.visibility = View.VISIBLE
            }
            viewHolder.enlargeButton.visibility = View.VISIBLE
            viewHolder.saveButton.visibility = View.VISIBLE
            viewHolder.lockAnimation.cancelAnimation()
            viewHolder.lockAnimation.visibility = View.GONE
            viewHolder.blurView.visibility = View.GONE
        }

        // Position 0 is always unlocked; the other positions unlock only for VIP users. A non-VIP
        // user therefore sees item 0 with a watermark and items from 1 on locked.
        if (position == 0 || DiscountPrefs.isVip(false)) {
            isVipUser()
        } else {
            viewHolder.checkbox.visibility = View.GONE
            viewHolder.watermark.visibility = View.GONE
            viewHolder.enlargeButton.visibility = View.GONE
            viewHolder.saveButton.visibility = View.GONE
            viewHolder.lockAnimation.visibility = View.VISIBLE
            viewHolder.lockAnimation.playAnimation()
            if (blurEnabled) {
                viewHolder.blurView.visibility = View.VISIBLE
                viewHolder.blurView.setImageResource(blurList[position])
            } else {
                viewHolder.blurView.visibility = View.GONE
            }
        }

        // Only the item at selectedIndex is checked, and every other item is unchecked, so
        // recycled holders don't keep a stale check.
        viewHolder.checkbox.isChecked = position == selectedIndex

        // Listeners are replaced on every bind, so each one captures the current position rather
        // than the position the holder was first bound to.
        viewHolder.thumbnail.setOnClickListener(VipCheckClickListener(this, position))
        viewHolder.checkbox.setOnClickListener(SelectPositionClickListener(this, position))
        viewHolder.watermark.setOnClickListener(RefreshClickListener(this))
        viewHolder.enlargeButton.setOnClickListener(EnlargeImageClickListener(this, position))
        viewHolder.saveButton.setOnClickListener(ResultSaveClickListener(this, position))
        viewHolder.lockAnimation.setOnClickListener(ClearClickListener(this))

        // 屏蔽不合规图片相关效果。
        val alpha = viewHolder.lockAnimation.visibility
        val blurVisible = viewHolder.blurView.visibility
        val enlargeButtonVisible = viewHolder.enlargeButton.visibility
        val saveButtonVisible = viewHolder.saveButton.visibility
        val checkboxVisible = viewHolder.checkbox.visibility
        val watermarkVisible = viewHolder.watermark.visibility
        // The visibilities saved above equal what the steps before just set. So the else branch in
        // effect changes only the thumbnail, the blur touch listener and the illegal view, undoing
        // what the illegal branch did on a recycled holder.
        if (dataList[position].isIllegal()) {
            viewHolder.thumbnail.visibility = View.INVISIBLE
            viewHolder.blurView.visibility = View.VISIBLE
            viewHolder.blurView.setImageResource(blurList[position])
            viewHolder.blurView.setOnTouchListener(ConsumeTouchListener.instance)
            viewHolder.lockAnimation.visibility = View.GONE
            viewHolder.enlargeButton.visibility = View.GONE
            viewHolder.saveButton.visibility = View.GONE
            viewHolder.checkbox.visibility = View.GONE
            viewHolder.watermark.visibility = View.GONE
            viewHolder.illegalView.visibility = View.VISIBLE
        } else {
            viewHolder.thumbnail.visibility = View.VISIBLE
            viewHolder.blurView.visibility = blurVisible
            viewHolder.blurView.setOnTouchListener(null)
            viewHolder.lockAnimation.visibility = alpha
            viewHolder.enlargeButton.visibility = enlargeButtonVisible
            viewHolder.saveButton.visibility = saveButtonVisible
            viewHolder.checkbox.visibility = checkboxVisible
            viewHolder.watermark.visibility = watermarkVisible
            viewHolder.illegalView.visibility = View.GONE
        }

        viewHolder.retryButton.setOnClickListener(CallbackClickListener(this))
    }

    /**
     * Width is half the screen, and height is (width - dp_23) / ratio + dp_14, truncated. For
     * example, width 540, dp_23 = 69 px, dp_14 = 42 px and ratio 0.5 give 471 / 0.5 + 42 = 984.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResultItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.result_item, parent, false))
            .apply {
                val width = ScreenUtils.screenWidth / 2
                itemView.layoutParams.width = width
                itemView.layoutParams.height = ((width - parent.resources.getDimension(R.dimen.dp_23).toInt()) / ratio +
                        parent.resources.getDimension(R.dimen.dp_14)).toInt()
                // Called for every holder created, not once per adapter.
                listener?.onItemSizeChanged(itemView.layoutParams.width, itemView.layoutParams.height)
            }
    }

    // 输出列表项尺寸与重试回调接口。
    interface OutputAdapterListener {
        fun onRetry()
        /**
         * Receives the pixel width and height of each newly created item.
         */
        fun onItemSizeChanged(width: Int, height: Int)
    }

}
