package app.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashSet;

public class ThreadHub {
    /**
     * HashSet is not synchronized, so callers must confine or guard access.
     */
    public static HashSet<HandlerThread> threadSet = new HashSet();

    static {
        // the main-thread handler is created but not kept
        new Handler(Looper.getMainLooper());
    }

    /**
     * Volatile, so an assignment is published to other threads.
     */
    public static volatile HandlerThread sharedThread = null;
}
