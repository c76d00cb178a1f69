/*
 * Holds typed references to the settings sheet's views, looked up once when bind wraps an inflated
 * root. The private constructor casts the root to ConstraintLayout and resolves each field through
 * required. required throws with the missing id's resource name, so a layout lacking any listed
 * view fails at bind time rather than at first use.
 */
package app.base.common.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.widget.CombineDailyCheckInView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the settings sheet (dialog_setting), bound from its root cl_setting_root.
 */
public final class DialogSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clSettingBtnCheckIn;
    public final ProgressBar pbLoadingBar;
    public final TextView tvSettingBtnCheckIn;
    public final CombineDailyCheckInView vCombineCheckIn;
    public final TextView tvRemainingRecent;
    public final TextView tvVersion;
    public final ImageView ivBtnClose;
    public final TextView tvRateUs;
    public final TextView tvShare;
    public final TextView tvPrivacyPolicy;
    public final TextView tvTermsOfUse;
    public final View vSettingBtnCheckInClick;
    public final TextView tvCreditHistory;
    public final TextView tvFeedBack;
    public final View vCopyUidClick;

    private DialogSettingBinding(View root) {
        // The root itself must be a ConstraintLayout; otherwise this cast throws
        // ClassCastException before any child is looked up.
        this.rootView = (ConstraintLayout) root;
        this.clSettingBtnCheckIn = required(root, R.id.cl_setting_btn_check_in);
        this.pbLoadingBar = required(root, R.id.pb_loading_bar);
        this.tvSettingBtnCheckIn = required(root, R.id.tv_setting_btn_check_in);
        this.vCombineCheckIn = required(root, R.id.v_combine_check_in);
        this.tvRemainingRecent = required(root, R.id.tv_remaining_recent);
        this.tvVersion = required(root, R.id.tv_version);
        this.ivBtnClose = required(root, R.id.iv_btn_close);
        this.tvRateUs = required(root, R.id.tv_rate_us);
        this.tvShare = required(root, R.id.tv_share);
        this.tvPrivacyPolicy = required(root, R.id.tv_privacy_policy);
        this.tvTermsOfUse = required(root, R.id.tv_terms_of_use);
        this.vSettingBtnCheckInClick = required(root, R.id.v_setting_btn_check_in_click);
        this.tvCreditHistory = required(root, R.id.tv_credit_history);
        this.tvFeedBack = required(root, R.id.tv_feed_back);
        this.vCopyUidClick = required(root, R.id.v_copy_uid_click);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogSettingBinding bind(View root) {
        return new DialogSettingBinding(root);
    }

    /**
     * The generic return lets each field assignment infer its view type. If a view of the wrong
     * class is found, the ClassCastException shows up at that assignment rather than here.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/entry form, such as one
            // ending in id/tv_version, so the message names the absent view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
