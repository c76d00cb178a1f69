/*
 * Same c/d/m shape, with d nesting a ResultData.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class FaceDrivenResult(
    val c: Int,
    val d: ResultData,
    val m: String
)
