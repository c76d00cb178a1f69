/*
 * Job status, Float waitTime and a nested ResultOutput, carried as FaceDrivenResult.d.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class ResultData(
    val jobStatus: String,
    val waitTime: Float,
    val videoFaceDrivenOutput: ResultOutput
)
