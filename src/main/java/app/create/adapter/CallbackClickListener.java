/*
 * Forwards a click to the output adapter's listener as a retry request, but only while the adapter
 * is flagged as having an error.
 */
package app.create.adapter;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final OutputAdapter adapter;

    public CallbackClickListener(OutputAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        OutputAdapter outputAdapter = this.adapter;
        // Without an error the click is ignored, and it is also ignored when no listener is set.
        if (outputAdapter.hasError) {
            if (outputAdapter.listener == null)
                return;

            OutputAdapter.OutputAdapterListener callback = outputAdapter.listener;
            callback.onRetry();
        }
    }
}
