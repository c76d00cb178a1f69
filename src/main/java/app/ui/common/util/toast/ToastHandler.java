package app.ui.common.util.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Stands in for a Toast's own handler (its mTN.mHandler): passes each message on to that handler and
 * swallows the BadTokenException that Android 7.1 throws when the toast's window is already gone.
 */
public class ToastHandler extends Handler {
    private Handler impl;

    public ToastHandler(Object tn) {
        try {
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            impl = (Handler) handlerField.get(tn);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (impl != null) {
                impl.handleMessage(msg);
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
