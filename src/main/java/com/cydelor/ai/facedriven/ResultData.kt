/*
 * Groups a jobStatus string and a Float waitTime with a nested ResultOutput.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class ResultData(
    val jobStatus: String,
    val waitTime: Float,
    val videoFaceDrivenOutput: ResultOutput
)
