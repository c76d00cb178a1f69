/*
 * Opens the output adapter's subscribe flow on each click, without checking progress or any other
 * state first.
 */
package app.create.adapter;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final OutputAdapter adapter;

    public RefreshClickListener(OutputAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        OutputAdapter outputAdapter = this.adapter;
        outputAdapter.openSubscribe();
    }
}
