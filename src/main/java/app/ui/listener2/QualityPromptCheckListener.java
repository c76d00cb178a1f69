/*
 * Logs every change of the quality-prompt checkbox and stores the checked state in AppState
 * through setEnabled.
 */
package app.ui.listener2;

import app.util.Logger;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class QualityPromptCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The listener has no fields, so this one shared instance can serve every checkbox it is
     * attached to.
     */
    public static final QualityPromptCheckListener INSTANCE = new QualityPromptCheckListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Logger.logDebug("CreateActivity", Intrinsics.stringPlus("Quality prompt checked = ", Boolean.valueOf(isChecked)));
        AppState appState = AppState.INSTANCE;
        AppState.INSTANCE.setEnabled(isChecked);
    }
}
