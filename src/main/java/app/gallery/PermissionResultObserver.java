package app.gallery;

import alledor.generator.aigc.gallery.ExternalPermissionActivity;

public final class PermissionResultObserver implements i.r.t {
    public final ExternalPermissionActivity activity;

    public PermissionResultObserver(ExternalPermissionActivity externalPermissionActivity) {
        this.activity = externalPermissionActivity;
    }

    @Override
    public final void a(Object obj) {
        // The result is cast to Boolean and unboxed at the check, so a null value throws.
        Boolean granted = (Boolean) obj;
        e.n.c.b.d.c("ExternalPermissionActivity", "Request external permission= " + granted);
        // A denial is only logged; no further action is taken.
        if (granted) {
            this.activity.onPermissionGranted();
        }
    }
}
