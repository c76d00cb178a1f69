/*
 * Failure callback for a Task that discards the exception; the shared INSTANCE can be attached to
 * any task.
 */
package app.util2;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureIgnoreListener implements OnFailureListener {
    public static final FailureIgnoreListener INSTANCE = new FailureIgnoreListener();

    @Override
    public final void onFailure(Exception it) {
        // failures are ignored
    }
}
