/*
 * Pairs a job identifier string with a Float wait time, both immutable.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class JobData(
    val jobId: String,
    val waitTime: Float,
)
