package common.util

import app.billing.BillingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Helpers for the AIGC requests: the scope each request runs in, and the request sign.
 */
object CoroutineUtils {
    /**
     * One failed request does not cancel the others; work resumes on the main thread.
     */
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The sign header: lowercase MD5 hex of signKey followed by the timestamp in seconds.
     */
    fun sign(text: String): String = BillingUtils.md5Hex(text)
}
