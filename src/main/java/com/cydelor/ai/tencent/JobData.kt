/*
 * Pairs a jobId string with a Float waitTime, carried as FaceDrivenResponse.d.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class JobData(
    val jobId: String,
    val waitTime: Float
)
