/*
 * Shows a three-column photo grid and a folder list, both filled from a shared GalleryLoader.
 * startLoading registers dataListener on the loader and then attaches it. The listener fills the
 * grid from the bucket with id -0x1001 and fills the folder list from every bucket. Each adapter
 * wires up its RecyclerView on first access. onDestroy unregisters the listener and cancels the
 * loader's scope, but the loader instance itself stays in place.
 */
package alledor.generator.aigc.gallery

import alledor.generator.aigc.R
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.gallery.BottomSpacingDecoration
import app.gallery.BucketSelectCallback
import app.gallery.FinishClickListener
import app.gallery.FolderAdapter
import app.gallery.GalleryLoader
import app.gallery.ItemSpacingOffsets
import app.gallery.PhotoAdapter
import app.gallery.PhotoPickClick
import app.gallery.PhotoPreviewClick
import app.gallery.ToggleFilterClickListener
import app.ui.binding.PreviewItemBinding
import app.util.Logger
import app.util2.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import util.AppUtils
import kotlinx.coroutines.cancel

@Route(path = "/home/gallery")
class GalleryActivity : ExternalPermissionActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding by lazy {
        // Inflated with a null parent, and later set as the content view in onCreate.
        PreviewItemBinding.bind(layoutInflater.inflate(R.layout.gallery_activity_single, null))
    }

    /**
     * The first access also sets up listView with a 3-column grid, this adapter, and a bottom
     * spacing decoration.
     */
    val photoAdapter by lazy {
        PhotoAdapter().apply {
            onSelectClickListener = PhotoPickClick(this@GalleryActivity)
            onPreviewClickListener = PhotoPreviewClick(this@GalleryActivity)
            binding.listView.run {
                layoutManager = GridLayoutManager(context, 3)
                adapter = this@apply
                addItemDecoration(BottomSpacingDecoration(this))
            }
        }
    }

    /**
     * Set up lazily like photoAdapter. Its item spacing uses the dp_17 top and dp_11 bottom
     * offsets.
     */
    private val bucketAdapter by lazy {
        FolderAdapter().apply {
            itemClickListener = BucketSelectCallback(this@GalleryActivity)
            val top = resources.getDimensionPixelOffset(R.dimen.dp_17)
            val bottom = resources.getDimensionPixelOffset(R.dimen.dp_11)
            binding.gridList.run {
                layoutManager = LinearLayoutManager(this@GalleryActivity)
                adapter = this@apply
                val decoration = AppUtils.createOffsetDecoration(this, ItemSpacingOffsets(top, bottom))
                addItemDecoration(decoration)
            }
        }
    }

    /**
     * Reuses GalleryLoader.instance if it is already set. Otherwise it creates one from the
     * application context and stores it, so later activities share it. The !! follows the
     * assignment just above.
     */
    private val dataServer by lazy {
        val context: Context = AppContextHolder.getAppContext()
        if (GalleryLoader.instance == null) {
            val ctx = context.applicationContext
            GalleryLoader.instance = GalleryLoader(ctx, null)
        }
        GalleryLoader.instance!!
    }

    private var ready: Boolean = true

    /** The folder panel starts hidden; ToggleFilterClickListener flips it. */
    @JvmField
    var filterPanelHidden: Boolean = true

    private val dataListener = object : GalleryLoader.Listener {
        override fun onBucketsLoaded(galleryDataServer: GalleryLoader) {
            val dataBuckets = galleryDataServer.buckets
            if (dataBuckets != null) {
                Logger.logDebug("GalleryActivity", "onMediaDataAttached dataBuckets size: ${dataBuckets.size}")
                // If no bucket has this id, the grid and its visibility stay unchanged, but the
                // folder list below is still filled.
                val bucket = dataBuckets.find { it.bucketId == -0x1001 }
                bucket?.run {
                    binding.labelText.text = this.bucketName
                    photoAdapter.setItems(photos)
                    // An empty bucket hides the grid and shows contentGroup instead. Any photos
                    // show the grid and hide contentGroup.
                    if (this.photos.isEmpty()) {
                        binding.listView.visibility = View.GONE
                        binding.contentGroup.visibility = View.VISIBLE
                    } else {
                        binding.listView.visibility = View.VISIBLE
                        binding.contentGroup.visibility = View.GONE
                    }
                }
                // Replaces the folder list wholesale and selects the first entry. A list with zero
                // buckets selects position 0 anyway.
                bucketAdapter.mDataList.clear()
                bucketAdapter.mDataList.addAll(dataBuckets)
                bucketAdapter.selectedPosition = 0
                bucketAdapter.notifyDataSetChanged()
            } else {
                Logger.logDebug("GalleryActivity", "onMediaDataAttached dataBuckets is null")
            }
        }
    }

    override fun applyLightStatusBar() {
        applyFullscreenFlags()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        // The mask keeps its layout height when the status bar height reads as AppConfig.ZERO.
        if (this.getStatusBarHeightSafe() != AppConfig.ZERO) {
            binding.maskView.layoutParams.height = this.getStatusBarHeightSafe()
        }
        binding.closeImage.setOnClickListener(FinishClickListener(this))
        binding.bottomLayout.setOnClickListener(ToggleFilterClickListener(this))
        // Must come after setOnClickListener, which makes the view clickable. The panel toggle
        // stays inert until startLoading.
        binding.bottomLayout.isClickable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dataServer.run {
            // Removes the listener so the loader, which outlives this activity, no longer holds
            // it.
            this.listeners.remove(dataListener)
            // Clearing the scope after cancelling it means a later attach starts without the
            // cancelled one.
            this.scope?.cancel()
            this.scope = null
        }
    }

    override fun startLoading() {
        this.dataServer.also {
            // Enables the filter toggle that onCreate disabled.
            binding.bottomLayout.isClickable = true
            it.state = 1
            // The listener is added before attach, so results produced by attach reach it.
            it.addListeners(dataListener)
            it.attach()
        }
    }
}
