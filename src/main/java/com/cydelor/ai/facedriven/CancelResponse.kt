/*
 * Holds c and m with an untyped d, which accepts any payload shape.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class CancelResponse(val c: Int, val d: Any, val m: String)
