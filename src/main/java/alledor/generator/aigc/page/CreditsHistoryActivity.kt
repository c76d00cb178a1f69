/*
 * Shows the stored user's credits history in a vertical list and links to the credits purchase
 * page. The view binding is built lazily from the inflated layout on its first access in onCreate.
 * onCreate then sizes the status-bar mask, wires the back button and attaches the adapter with its
 * buy action. Each onResume sends a fresh list request through CreditsRepo, first filling in its
 * api and user id if they are unset. The response goes to a request callback that wraps a history
 * callback holding this activity.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICCreditsHistory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.ui.binding.ListItemBinding
import app.credits.CreditsRepo
import app.credits.CreditsHistoryCallback as CreditsRequestCallback
import app.prefs.UserPrefs
import alledor.generator.aigc.net.request.CreditsService
import app.ui.listener2.CreditsBackClickListener
import app.ui.listener2.CreditsHistoryCallback
import app.create.adapter.CreditsHistoryAdapter
import app.util2.AppContextHolder
import app.util2.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/other/credits/mystory")
class CreditsHistoryActivity : BaseEditActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Inflates the layout and binds the views it must contain.
    val binding: ListItemBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_credits_history, null, false)
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that view; for example, if rv_history_list is absent, the message
        // carries its resource name.
        var id = R.id.cl_root
        val clRoot = view.findViewById<ConstraintLayout>(R.id.cl_root)
        if (clRoot != null) {
            id = R.id.history_back_view
            val historyBackView = view.findViewById<ImageView>(R.id.history_back_view)
            if (historyBackView != null) {
                id = R.id.rv_history_list
                val rvHistoryList = view.findViewById<RecyclerView>(R.id.rv_history_list)
                if (rvHistoryList != null) {
                    id = R.id.view_top_notch_tool
                    val viewTopNotchTool = view.findViewById<View>(R.id.view_top_notch_tool)
                    if (viewTopNotchTool != null) {
                        // Reached only when all four views were found; the root is cast to
                        // ConstraintLayout, so a layout with another root type throws
                        // ClassCastException instead.
                        return@lazy ListItemBinding(
                            view as ConstraintLayout,
                            clRoot,
                            historyBackView,
                            rvHistoryList,
                            viewTopNotchTool
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val adapter = CreditsHistoryAdapter()
    val historyList = mutableListOf<ICCreditsHistory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The mask takes the safe status bar height only when it differs from the configured
        // default; otherwise the layout's own height stays.
        if (statusBarHeightSafe != AppConfig.defaultStatusBarHeight) {
            binding.maskView.layoutParams.height = statusBarHeightSafe
        }
        binding.iconItemImageView.setOnClickListener(CreditsBackClickListener(this))
        binding.detailImageRecycle.let {
            it.adapter = adapter.apply {
                // The buy action opens the credits page with from set to Mine, routed through
                // RouteNavigator with this activity as context.
                onBuyClick = {
                    RouteNavigator.navigate(
                        ARouter.getInstance().build("/home/credits").withString("from","Mine"),
                        this@CreditsHistoryActivity
                    )
                }
            }
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.VERTICAL
            it.layoutManager  = layoutManager
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the list is requested again each time the
        // page comes back to the front, including after returning from the credits page.
        val callback = CreditsHistoryCallback(this)
        if(CreditsRepo.api == null){
            CreditsRepo.api = CreditsService.Holder.instance.api
        }
        // isEmpty is true for null as well as for an empty string, and the prefs fallback is an
        // empty string, so on this path userId is non-null and the !! below does not throw.
        if(TextUtils.isEmpty(CreditsRepo.userId)){
            CreditsRepo.userId = UserPrefs.instance.userId ?: ""
        }
        Log.e("userid", "getList---" +  CreditsRepo.userId)
        val params = hashMapOf("cp" to AppContextHolder.getAppContext().packageName, "platform" to 1, "uid" to CreditsRepo.userId!!)
        // If api is still null, the safe calls skip the request and no callback runs, leaving the
        // list as it was.
        CreditsRepo.api?.getPropertyList(params)
            ?.enqueue(CreditsRequestCallback(callback))
    }
}
