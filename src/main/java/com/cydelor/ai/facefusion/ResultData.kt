/*
 * Holds a job status string, a Float wait time and nested ResultOutput details.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class ResultData(
    val jobStatus: String,
    val waitTime: Float,
    val videoFaceFusionOutput: ResultOutput,
)
