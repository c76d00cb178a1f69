/*
 * Envelope whose d is a ResultData, nesting status, wait time and video output.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class FaceDrivenResult(val c: Int, val d: ResultData, val m: String)
