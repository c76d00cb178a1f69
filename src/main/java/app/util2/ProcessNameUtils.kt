/*
 * Finds the current process name by trying three sources in turn and caching the first non-empty
 * answer. On API 28+ it asks Application directly, then reads ActivityThread.currentProcessName by
 * reflection, and finally matches this pid in ActivityManager's running processes. Later calls
 * return the cached name without a lookup.
 */
package app.util2

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.lang.reflect.Method

internal object ProcessNameUtils {
    private var cachedProcessName: String? = null

    fun getProcessName(context: Context): String? {
        // A null or empty cache counts as unset, so a failed lookup is retried on every call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = getProcessNameFromApp()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = getProcessNameFromActivityThread()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = getProcessNameFromAms(context)
        return cachedProcessName
    }

    private fun getProcessNameFromApp(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else null
    }

    private fun getProcessNameFromActivityThread(): String? {
        try {
            val clz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method: Method? = clz.getDeclaredMethod("currentProcessName")
            method?.isAccessible = true
            val value = method?.invoke(null)
            if (value is String) {
                return value
            }
        } catch (e: Throwable) {
            // Any reflection failure is printed and yields null, so the ActivityManager lookup
            // runs next.
            e.printStackTrace()
        }
        return null
    }

    private fun getProcessNameFromAms(context: Context): String? {
        var processName: String? = null
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null; in that case, or when no entry has this pid, the result
        // is null.
        am.runningAppProcesses?.firstOrNull { it.pid == pid }?.let {
            processName = it.processName
        }
        return processName
    }
}
