/*
 * Handles a tap that opens CreateAdvancedActivity through a result launcher, so the return goes to
 * whatever callback that launcher was registered with. A debounce check and a null host activity
 * both make the tap a no-op; otherwise an explicit intent is launched with custom slide enter and
 * exit animations.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.R;
import alledor.generator.aigc.page.CreateAdvancedActivity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import app.util2.DoubleClickUtil;

import kotlin.jvm.internal.Intrinsics;

/** Opens the advanced create page with a slide animation. */
public final class AdvancedLaunchClickListener implements View.OnClickListener {
    public final CreateFragment fragment;
    /**
     * Launcher supplied at construction; launching through it rather than startActivity lets the
     * result come back to its callback.
     */
    public final ActivityResultLauncher<Intent> advancedLauncher;

    public AdvancedLaunchClickListener(CreateFragment fragment, ActivityResultLauncher<Intent> advancedLauncher) {
        this.fragment = fragment;
        this.advancedLauncher = advancedLauncher;
    }

    @Override
    public final void onClick(View view) {
        CreateFragment $this_AdvancedLaunchClickListener = this.fragment;
        ActivityResultLauncher<Intent> $advancedLauncher = this.advancedLauncher;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_AdvancedLaunchClickListener, "this$0");
        Intrinsics.checkNotNullParameter($advancedLauncher, "$advancedLauncher");
        // Rapid repeat taps are filtered out by the debounce utility.
        if (DoubleClickUtil.allowClick()) {
            FragmentActivity activity = $this_AdvancedLaunchClickListener.getActivity();
            // A detached fragment has no activity, so nothing is launched.
            if (activity != null) {
                Intent intent = new Intent(activity, CreateAdvancedActivity.class);
                int enterAnim = R.anim.slide_in;
                $advancedLauncher.launch(intent, ActivityOptionsCompat.makeCustomAnimation(activity, enterAnim, R.anim.slide_out));
            }
        }
    }
}
