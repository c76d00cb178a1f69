// Stand-in for ReLinker (com.getkeepsafe.relinker), which MMKV's initializer hands its native library
// loading to; not on this build's class path. Called members only: loading goes to System.loadLibrary.
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinkerInstance {
    /** Told when a load ends. */
    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    public void loadLibrary(Context context, String library, String version, LoadListener listener) {
        try {
            System.loadLibrary(library);
            if (listener != null) listener.success();
        } catch (UnsatisfiedLinkError e) {
            if (listener == null) throw e;
            listener.failure(e);
        }
    }
}
