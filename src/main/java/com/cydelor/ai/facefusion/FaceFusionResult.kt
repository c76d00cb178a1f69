/*
 * Value class nesting a non-null ResultData, which in turn holds a ResultOutput.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class FaceFusionResult(
    val c: Int,
    val d: ResultData,
    val m: String,
)
