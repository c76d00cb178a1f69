/*
 * Opens the output adapter's subscribe flow on click, once the adapter's progress has reached its
 * maximum.
 */
package app.create.adapter;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    public final OutputAdapter adapter;

    public ClearClickListener(OutputAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        OutputAdapter outputAdapter = this.adapter;

        // While progress is below maxProgress, for example 40 of 100, the click is dropped.
        if (outputAdapter.progress < outputAdapter.maxProgress)
            return;

        outputAdapter.openSubscribe();
    }
}
