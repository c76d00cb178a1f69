/*
 * Selects the output item at the clicked position once generation is complete, then redraws the
 * whole list to show the new selection.
 */
package app.create.adapter;

import android.view.View;

public final class SelectPositionClickListener implements View.OnClickListener {
    public final OutputAdapter adapter;
    public final int position;

    public SelectPositionClickListener(OutputAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        OutputAdapter outputAdapter = this.adapter;
        int position = this.position;
        int progress = outputAdapter.progress;
        int maxProgress = outputAdapter.maxProgress;

        // Clicks that come before progress reaches maxProgress, or that hit the already selected
        // index, change nothing.
        if (progress < maxProgress)
            return;
        if (outputAdapter.selectedIndex == position)
            return;

        outputAdapter.selectedIndex = position;
        // A full refresh is used instead of two item updates, so every row is rebound against the
        // new selectedIndex.
        outputAdapter.notifyDataSetChanged();
    }
}
