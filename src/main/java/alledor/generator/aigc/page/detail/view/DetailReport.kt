/*
 * Runs the report flow of the detail page: a save dialog, a completion dialog and a mail-app
 * chooser. openEmail queries the apps that handle mailto: on the IO dispatcher. It then copies a
 * prefilled SENDTO intent once per app and launches a chooser over them, or toasts when none
 * exist. When needComplete is true, it sets pendingComplete on the main dispatcher. The lifecycle
 * observer added in the constructor reads that flag on the host's next ON_RESUME and shows the
 * completion dialog, then dismisses it on ON_DESTROY. A DetailReport must therefore be built with
 * its host activity before openEmail is used.
 */
package alledor.generator.aigc.page.detail.view

import alledor.generator.aigc.R
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import app.ui.binding.DialogButtonsBindingBase
import app.ui.binding.ReportCompleteBindingBase
import app.create.dialog.LoadingDialog
import app.detail.report.click.DismissCompleteClick
import app.detail.report.click.DismissReportClick
import app.detail.report.click.DoNothingAction
import app.detail.report.click.StoragePermissionClick
import app.detail.report.click.SubscribeOrPermissionClick
import app.prefs.DiscountPrefs
import app.view.BaseDialog
import app.view.toast.ToastUtil
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "DetailReport"
/**
 * Type value that selects the report-complete text in ReportCompleteDialog. Any other value shows
 * the credits-failure text instead.
 */
private const val REPORT_COMPLETE = 0

class DetailReport(@JvmField val activity: FragmentActivity) {


    //save pic dialog
    var saveDialog: ReportSaveDialog? = null
    /**
     * Built on the first resume that finds pendingComplete set, then reused on later ones.
     */
    private var completeDialog: ReportCompleteDialog? = null

    /**
     * Lazy, so the loading dialog is created only on first access.
     */
    val reportHelper: LoadingDialog by lazy {
        LoadingDialog(activity)
    }

    /**
     * Written on the main dispatcher by openEmail and read on the main thread by the lifecycle
     * observer.
     */
    private var pendingComplete = false

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Event.ON_RESUME -> {
                    Logger.logDebug(TAG, "Host activity resumed!")
                    if (pendingComplete) {
                        // Cleared before showing, so further resumes do not show the dialog again
                        // until another send sets the flag.
                        pendingComplete = false
                        Logger.logDebug(TAG, "Notify report complete!")
                        if (completeDialog == null) {
                            // Empty detail text and a no-op callback, since the REPORT_COMPLETE
                            // branch uses neither the text nor any extra action.
                            completeDialog = ReportCompleteDialog(
                                activity, REPORT_COMPLETE, "", DoNothingAction
                            )
                        }
                        completeDialog?.show()
                    }
                }
                Event.ON_DESTROY -> {
                    // Dismissed with the host, so the dialog does not outlive its activity's
                    // window.
                    completeDialog?.dismiss()
                    Logger.logDebug(TAG, "Host activity destroyed!")
                }
                else -> {}
            }
        })
    }

    var detailText = ""

    @JvmField
    val viewLocation = IntArray(2)

    @SuppressLint("UseCompatLoadingForDrawables")
    class ReportSaveDialog(context: FragmentActivity, val saveListeners: SaveListener) : BaseDialog(context) {
        interface SaveListener {
            fun onSaveClick()
            fun onCloseClick()
        }

        init {
            val binding = DataBindingUtil
                .inflate<DialogButtonsBindingBase>(LayoutInflater.from(context),
                R.layout.home_layout_detail_save, null, false)
            setContentView(binding.root)
            binding.subtitleView.setOnClickListener(
                StoragePermissionClick(context, this)
            )
            binding.titleView.setOnClickListener(DismissReportClick(this))
            // VIP state is read once at construction, so a later change does not alter an open
            // dialog.
            val isVip = DiscountPrefs.isVip(false)
            if (!isVip) {
                // mark the action as a pro feature
                val proIcon: Drawable = context.resources
                    .getDrawable(R.drawable.selector_icon_pro_purple)
                // Puts the pro icon at the end side of the action view, only for non-VIP users.
                binding.actionView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, proIcon, null
                )
                binding.actionView.compoundDrawablePadding = context.resources
                    .getDimensionPixelSize(R.dimen.dp_4)
            }
            binding.actionView.setOnClickListener(SubscribeOrPermissionClick(
                isVip, context, this
            ))
        }
    }

    /**
     * type selects between the report-complete text and the credits-failure text. detailTxt is
     * used only in the failure case.
     */
    class ReportCompleteDialog(
        context: FragmentActivity, type: Int, detailTxt: String,
        completeCallBack: () -> Unit
    ) : BaseDialog(
        context
    ) {
        init {
            val binding = DataBindingUtil
                .inflate<ReportCompleteBindingBase>(LayoutInflater.from(context),
                R.layout.home_layout_detail_report_complete, null, false)
            setContentView(binding.root)
            // The first text gets a click handler built with this dialog and completeCallBack, in
            // both branches.
            binding.firstText.setOnClickListener(DismissCompleteClick(this, completeCallBack))
            if (type == REPORT_COMPLETE) {
                val msg = context.getString(R.string.str_report_let_us_know_desc)
                val appName = context.getString(R.string.app_name_x)
                // msg is a format string that receives the app name.
                binding.thirdText.text = String.format(msg, appName)
            } else {
                binding.iconView.setImageResource(R.drawable.icon_msg_logo)
                binding.firstText.text = context.getString(R.string.str_got_it)
                binding.secondText.text = context.getString(R.string.str_get_credits_fail_email)
                // An empty detailTxt falls back to the default failure detail string.
                if (TextUtils.isEmpty(detailTxt)) {
                    binding.thirdText.text = context.getString(R.string.str_get_credits_fail_detail)
                } else {
                    binding.thirdText.text = detailTxt
                }
            }
        }
    }

    // Opens a chooser of mail apps with the report prefilled
    fun openEmail(activity: FragmentActivity, title: String, content: String, needComplete: Boolean) {
        // Bundles the activity, this report and the flag for use inside the coroutines.
        val params = OpenEmailParams(activity, this, needComplete)
        val toolTipsSelect = activity.resources.getString(R.string.report_email_choose_tips)
        val report = "feedback@mail.example"
        CoroutineScope(Dispatchers.IO).launch {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                type = "*/*" // 打开文件的MIME类型

                data = Uri.parse("mailto:")
                // 收件人Email地址
                putExtra(Intent.EXTRA_EMAIL, arrayOf(report))
                // 抄送地址（可选）
                putExtra(Intent.EXTRA_CC, arrayOf(report))
                // 邮件主题
                putExtra(Intent.EXTRA_SUBJECT, title)
                // 邮件内容
                putExtra(Intent.EXTRA_TEXT, content)
            }
            // Queries handlers of a bare mailto: SENDTO, not the filled intent, to find the
            // installed mail apps.
            val emailIntents = activity.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_RESOLVED_FILTER
            )
            val intents = mutableListOf<Intent>()
            for (resolveInfo in emailIntents) {
                val activityInfo = resolveInfo.activityInfo
                // Each copy keeps the subject, body and addresses and is pinned to one app's
                // component.
                Intent(intent).apply {
                    setPackage(activityInfo.packageName)
                    component = ComponentName(activityInfo.packageName, activityInfo.name)
                }.also {
                    intents.add(it)
                }
            }
            if (intents.isNotEmpty()) {
                // The first intent becomes the chooser target and the rest are passed as initial
                // intents. With 3 mail apps, one is the target and two are extra entries, so all
                // three appear.
                val chooser = Intent.createChooser(intents.removeAt(0), toolTipsSelect)
                chooser.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray<Parcelable>()
                )
                CoroutineScope(Dispatchers.Main).launch {
                    Log.d(TAG, "feedbackSuccess")
                    // Takes needComplete, so a send without completion leaves the flag false.
                    params.report.pendingComplete = params.needComplete
                }
                activity.startActivity(chooser)
            } else {
                // No mail app found: a toast is shown and pendingComplete is left unchanged.
                CoroutineScope(Dispatchers.Main).launch {
                    Log.d(TAG, "feedbackFail")
                    ToastUtil.showToast(
                        params.activity.applicationContext,
                        R.string.report_email_unknown_error
                    )
                }
            }
        }
    }

    /**
     * Carries openEmail's arguments into the coroutine callbacks.
     */
    private class OpenEmailParams(
        val activity: FragmentActivity, val report: DetailReport, val needComplete: Boolean
    )

}
