package app.ui.common.view.toast;

import app.ui.common.util.toast.ToastHandler;

/** The same guarded toast handler, as AppUtils.applyToastCompat names it. */
public class SafeToastHandler extends ToastHandler {
    public SafeToastHandler(Object tn) {
        super(tn);
    }
}
