/*
 * Same c and m envelope as the other responses, with d typed as JobData.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class FaceDrivenResponse(val c: Int, val d: JobData, val m: String)
