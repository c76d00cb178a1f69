/*
 * Holds c, d and m; d is typed Any, so callers must cast it.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class CancelResponse(
    val c: Int,
    val d: Any,
    val m: String
)
