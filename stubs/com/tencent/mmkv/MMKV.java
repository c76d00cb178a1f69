// Stand-in for Tencent MMKV (com.tencent:mmkv): its native library can't load on the JVM, so the
// members the app calls are kept here over a real store, Android's SharedPreferences (one file per
// MMKV id). Called members only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    /** Loads MMKV's native library; the stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;
    private static String rootDir;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Ignores the loader and log level and sets no context, unlike real MMKV, which loads its
     * native library through the loader.
     */
    public static String initialize(String rootDir, LibLoader loader, MMKVLogLevel logLevel) {
        MMKV.rootDir = rootDir;
        return rootDir;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        rootDir = ctx.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        Context ctx = context != null ? context : android.app.ActivityThread.currentApplication();
        if (ctx == null || rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        // Stores in a SharedPreferences file named mmkv_ plus the id, e.g. mmkv_mmkv.default, not
        // under rootDir as real MMKV does.
        return new MMKV(ctx.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    public MMKV putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return this; }
    public MMKV putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); return this; }
    public MMKV putLong(String key, long value) { prefs.edit().putLong(key, value).commit(); return this; }
    public MMKV putFloat(String key, float value) { prefs.edit().putFloat(key, value).commit(); return this; }
    public MMKV putString(String key, String value) { prefs.edit().putString(key, value).commit(); return this; }
    public MMKV remove(String key) { prefs.edit().remove(key).commit(); return this; }
}
