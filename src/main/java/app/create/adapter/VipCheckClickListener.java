/*
 * Selects an output item once generation is complete, the same way the plain position listener
 * does. For any position after 0, it first reads the is_vip flag from the discount preferences and
 * ignores the click when that flag is false or missing.
 */
package app.create.adapter;

import android.view.View;

import java.util.Objects;

import app.prefs.DiscountPrefs;
import app.storage.KeyValueStore;

public final class VipCheckClickListener implements View.OnClickListener {
    public final int position;
    public final OutputAdapter adapter;

    public VipCheckClickListener(OutputAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        OutputAdapter outputAdapter = this.adapter;
        int position = this.position;
        int progress = outputAdapter.progress;
        int maxProgress = outputAdapter.maxProgress;

        if (progress < maxProgress)
            return;

        if (outputAdapter.selectedIndex == position)
            return;

        // Every entry after the first is reserved for VIP users.
        if (position > 0) {
            // Called before the static prefs field is read so that the field is initialised; if
            // the field is still null, requireNonNull throws.
            DiscountPrefs.ensurePrefs();
            KeyValueStore prefs = DiscountPrefs.prefs;
            Objects.requireNonNull(prefs);

            // A missing key defaults to false, so the user is treated as non-VIP and the click is
            // ignored.
            if (!prefs.getBoolean("is_vip", false))
                return;
        }

        outputAdapter.selectedIndex = position;
        outputAdapter.notifyDataSetChanged();
    }
}
