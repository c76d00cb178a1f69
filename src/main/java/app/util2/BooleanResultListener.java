/*
 * Success callback for a Task that casts the result to Boolean and takes no further action; the
 * single shared INSTANCE serves every caller.
 */
package app.util2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class BooleanResultListener implements OnSuccessListener {
    public static final BooleanResultListener INSTANCE = new BooleanResultListener();

    @Override
    public final void onSuccess(Object result) {
        Boolean value = (Boolean) result;
    }
}
