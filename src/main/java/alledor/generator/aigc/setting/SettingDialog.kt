/*
 * A bottom popup settings panel that shows the app version, the credit balance and a daily
 * check-in button, and links out to sharing, rating, policy pages, credit history and feedback.
 * Each time it is shown it asks CreditsRepo for the sign-in status and the current credits. The
 * balance starts as initialCredits and is replaced when the sync answers. A check-in click
 * switches the button to a loading state, and every branch then restores it through
 * showCheckedInState or showCheckInError. A disabled check-in container is the dialog's record
 * that today's check-in is done.
 */
package alledor.generator.aigc.setting

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICCheckIn
import alledor.generator.aigc.bean.ICCredits
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.page.detail.view.DetailReport
import alledor.generator.aigc.widget.BottomPopupView
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Browser
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.base.common.binding.DialogSettingBinding
import app.credits.CreditsRepo
import alledor.generator.aigc.net.request.NetCallback
import app.prefs.UserPrefs
import app.setting.CheckInStatusCallback
import app.setting.UidCopyClickListener
import app.util2.DoubleClickUtil
import app.util2.RateDialogUtils
import app.util2.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import app.track.event.UniversalTracker
import app.view.toast.ToastUtil

class SettingDialog(activity: Activity, val initialCredits: Int) : BottomPopupView(activity),
    View.OnClickListener {
    /**
     * Bound lazily to the inflated root view, so it must not be touched before the popup layout
     * exists, which is why the wiring happens in onCreate.
     */
    private val binding: DialogSettingBinding by lazy { DialogSettingBinding.bind(findViewById(R.id.cl_setting_root)) }
    /**
     * Nothing in this class assigns it; the check-in click reads it, and a null value there is
     * treated as a failed attempt.
     */
    var checkInStatus: ICSingInStatus? = null

    /**
     * Reset to 0 on every show and otherwise not read in this class.
     */
    var queryCount = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }


    private val checkedInText: String by lazy { resources.getString(R.string.setting_checked_in) }

    private val uncheckedInText: String by lazy { resources.getString(R.string.setting_check_in) }

    /**
     * Returns null if the package lookup fails, in which case onCreate shows the text "vnull".
     */
    private fun getAppVersion(): String? {
        val pm = context.packageManager
        var versionName: String? = null
        try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_setting
    }

    override fun onClick(v: View?) {
        // Drops clicks that DoubleClickUtil considers too rapid, so one tap cannot start two
        // shares or two check-in requests.
        if (!DoubleClickUtil.allowClick()) {
            return
        }

        when (v?.id) {
            R.id.iv_btn_close -> {
                dismiss()
            }
            R.id.tv_share -> {
                if (!TextUtils.isEmpty("mine_setting_share")) {
                    UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData("mine_setting_share"))
                }
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    context.resources.getString(R.string.setting_share_app_text) + "\n" + "https://play.google.com/store/apps/details?id=alledor.generator.aigc"
                )
                context.startActivity(Intent.createChooser(intent, resources.getText(R.string.share_send_to_string)))
            }
            R.id.tv_privacy_policy -> {
                openUrl("https://content.example/chat/privacy.html")
            }
            R.id.tv_terms_of_use -> {
                openUrl("https://content.example/chat/terms.html")
            }
            R.id.tv_rate_us -> {
                // Casts the dialog context to Activity, which throws ClassCastException if the
                // popup was built on a non-Activity context.
                RateDialogUtils.showRateDialog(context as Activity, true)
            }
            R.id.tv_credit_history -> {
                if (!TextUtils.isEmpty("mine_setting_credit_history")) {
                    UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData("mine_setting_credit_history"))
                }
                var postcard = ARouter.getInstance().build("/other/credits/mystory")
                RouteNavigator.navigate(postcard, (context as Activity), false)
            }
            R.id.v_setting_btn_check_in_click -> {
                // The container is disabled only by showCheckedInState, so a later tap just
                // repeats the "checked in" toast without any loading state or request.
                if (!binding.clSettingBtnCheckIn.isEnabled) {
                    ToastUtil.showToast(context,R.string.str_checked_in)
                    return
                }
                if (!TextUtils.isEmpty("gallery_checkin_click")) {
                    UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData("gallery_checkin_click"))
                }
                // The loading state is set before branching, so each branch below has to clear the
                // progress bar again or it stays visible.
                binding.pbLoadingBar.visibility = View.VISIBLE
                binding.clSettingBtnCheckIn.isPressed = true
                binding.tvSettingBtnCheckIn.visibility = View.GONE
                binding.vCombineCheckIn.playDayAnimation(true, 10)
                val status = checkInStatus
                // Without a loaded check-in status the attempt is reported as a failure
                if (status == null) {
                    showCheckInError()
                } else if (status.isCheckedIn!!) {
                    showCheckedInState()
                    ToastUtil.showToast(context,R.string.str_checked_in)
                } else {
                    CreditsRepo.checkIn(object : NetCallback<ICCheckIn?> {
                        override fun onSuccess(data: ICCheckIn?) {
                            val checkIn = data as ICCheckIn?
                            showCheckedInState()
                            // Updates the balance only when the response carries currentCredits;
                            // otherwise the previous number stays.
                            checkIn?.currentCredits?.run {
                                binding.tvRemainingRecent.text = checkIn?.currentCredits.toString()
                            }
                            // Animates with the credits gained, or 0 when the response does not
                            // say.
                            binding.vCombineCheckIn.playDayAnimation(true, checkIn?.increaseCredits?:0)
                            ToastUtil.showToast(context,R.string.str_check_in_success)
                            // The day count is the number of entries in signDetailList, falling
                            // back to 1 when the status or the list is null. For example, 3
                            // entries are sent as type "3".
                            val signInDays = checkInStatus?.signDetailList?.size ?: 1
                            val params = hashMapOf<String, String>("type" to signInDays.toString(), "from" to "setting")
                            UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData("gallery_checkin_success", params = params))

                        }

                        override fun onError(throwable: Throwable?) {
                            showCheckInError()
                        }

                    })
                }
            }

            R.id.tv_feed_back->{
                // The report dialog is built on the first feedback tap and then reused. Its
                // completion action opens an email that carries the current user id in its body.
                if (reportDialog==null){
                    reportDialog = DetailReport.ReportCompleteDialog(
                        context as FragmentActivity, 1, ""){
                        DetailReport((this.context as FragmentActivity)).openEmail((this.context as FragmentActivity),context.getString(R.string.str_email_feedback_title),"user id:" + UserPrefs.instance.userId,false)
                    }
                }
                reportDialog!!.show()
                Log.e("dev_user",">>>feedbackDialog>>>>1")
            }
        }
    }
    private var reportDialog: DetailReport.ReportCompleteDialog?=null
    /**
     * Exposed as a plain field for callers outside Kotlin; this class never reads or changes it.
     */
    @JvmField var uidClickCount = 0


    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Tagging the intent with this package lets the browser reuse one window for links from
        // this app. If no app can handle the link, startActivity throws.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        context.startActivity(intent)
    }

    override fun onCreate() {
        // Every clickable control routes to onClick, and the UID copy area gets its own listener
        // that holds a reference to this dialog.
        binding.tvVersion.text = "v${getAppVersion()}"
        binding.ivBtnClose.setOnClickListener(this)
        binding.tvRateUs.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvTermsOfUse.setOnClickListener(this)
        binding.vSettingBtnCheckInClick.setOnClickListener(this)
        binding.tvCreditHistory.setOnClickListener(this)
        binding.tvFeedBack.setOnClickListener(this)
        // An empty status is shown as a placeholder until real check-in data is bound.
        binding.vCombineCheckIn.bindCheckInData(false, ICSingInStatus())
        // Shows the caller's balance until syncCallback replaces it.
        binding.tvRemainingRecent.text = initialCredits.toString()
        binding?.vCopyUidClick?.setOnClickListener(UidCopyClickListener(this))
    }

    fun showCheckedInState() {
        // Disabling the container is what later clicks test to skip a second check-in.
        binding.clSettingBtnCheckIn.isEnabled = false
        binding.tvSettingBtnCheckIn.setTextColor(ContextCompat.getColor(context,R.color.white_alpha_40))
        binding.tvSettingBtnCheckIn.text = getCheckedIn()
        binding.tvSettingBtnCheckIn.visibility = View.VISIBLE
        binding.pbLoadingBar.visibility = View.GONE
    }

    /**
     * Leaves the container enabled, so the user can tap again to retry.
     */
    private fun showCheckInError() {
        binding.tvSettingBtnCheckIn.visibility = View.VISIBLE
        binding.pbLoadingBar.visibility = View.GONE
        binding.clSettingBtnCheckIn.isPressed = false
        ToastUtil.showToast(context,R.string.common_network_error)
    }

    /**
     * Errors are ignored, so a failed sync leaves whatever balance is already shown.
     */
    private val syncCallback: NetCallback<ICCredits?> = object : NetCallback<ICCredits?> {
        override fun onSuccess(data: ICCredits?) {
            val bean = data as ICCredits?
            if (bean != null) {
                binding.tvRemainingRecent.text = "${bean.currentCredits}"
            }
        }

        override fun onError(throwable: Throwable?) {}
    }

    private fun getCheckedIn(): String {
        return checkedInText
    }

    /**
     * Public accessor for the "check in" text; nothing in this class calls it.
     */
    fun getUnCheckIn(): String {
        return uncheckedInText
    }
    /**
     * Exposes the view binding to code outside the dialog.
     */
    val mBinding: DialogSettingBinding
        get() = binding

    /**
     * queryCount is reset before the status query starts, and super.onShow() runs only after both
     * requests have been issued.
     */
    override fun onShow() {
        queryCount = 0
        Log.e("checkin","queryCheckInStatus")
        // Both requests are asynchronous, so their callbacks can arrive after super.onShow() has
        // run.
        CreditsRepo.getSignInStatus(CheckInStatusCallback(this@SettingDialog))
        CreditsRepo.syncCredits(syncCallback)
        super.onShow()
    }

}
