/*
 * Sets the context's class loader on a restored state Bundle and on each Bundle nested under the
 * saved-state registry key, so their contents can be unparcelled with the app's classes.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.os.Bundle

/**
 * The device list is fixed to all, so the model check passes on every device, and only a non-null
 * state on API 28 or 29 decides whether anything changes.
 */
object SavedStateRestorer {


    /**
     * 修复指定设备的 Bundle 类加载器问题
     *
     * @param context 上下文对象，提供类加载器
     * @param restoredState 需要修复的 Bundle 状态对象
     */
    fun fixBundleClassLoader(context: Context, restoredState: Bundle?) {
        // 获取目标设备列表配置
        val targetDeviceList = "all"
        // 检查 restoredState 是否为空
        if (null != restoredState
            // 检查 Android 版本是否为 28 或 29 并且设备是指定的目标设备
            && ((Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
                    && targetDeviceList.let{
                "all" == it
                        || it
                    .split(",")
                    .contains(Build.MODEL)
            })
        ) {
            // 设置 Bundle 的类加载器
            restoredState.classLoader = context.javaClass.classLoader
            // 获取已保存的状态注册表，并同步其类加载器
            val savedStateRegistry =
                restoredState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            savedStateRegistry?.keySet()?.forEach { key ->
                val value = savedStateRegistry[key]
                if (value is Bundle) {
                    value.classLoader = context.javaClass.classLoader
                }
            }
        }
    }
}
