/*
 * Copies the user id to the clipboard after enough taps in the settings dialog, then shows a
 * toast. The tap count is stored on the SettingDialog, so it builds up across clicks. The id is
 * cached in CreditsRepo.userId and read from UserPrefs only when that cache is empty.
 */
package app.setting;

import alledor.generator.aigc.R;
import alledor.generator.aigc.setting.SettingDialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.credits.CreditsRepo;
import app.prefs.UserPrefs;
import app.view.toast.ToastUtil;

public final class UidCopyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        SettingDialog dialog = this.dialog;
        // Every sixth tap copies the user id to the clipboard
        if (++dialog.uidClickCount >= 6) {
            dialog.uidClickCount = 0;
            if (TextUtils.isEmpty(CreditsRepo.userId)) {
                String userId = UserPrefs.instance.getUserId();
                // A null id from the prefs is stored as an empty string, which keeps the cache
                // empty so the next copy reads the prefs again.
                CreditsRepo.userId = userId != null ? userId : "";
            }
            ClipboardManager systemService = ContextCompat.getSystemService(dialog.getContext(), ClipboardManager.class);
            if (systemService != null) {
                systemService.setPrimaryClip(ClipData.newPlainText("Label", CreditsRepo.userId));
            }
            // The toast is shown even when no clipboard service was found and nothing was copied.
            ToastUtil.showToast(dialog.getContext(), R.string.str_copy_uid);
        }
    }

    public UidCopyClickListener( SettingDialog dialog) {
        this.dialog = dialog;
    }

    public final SettingDialog dialog;
}
