/*
 * Closes a stream and drops any IOException. A null closeable does nothing.
 */
package app.util2

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** 关闭流并忽略关闭时的异常 */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
