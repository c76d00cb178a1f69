/*
 * Holds a jobId string and a Float waitTime, protected by @Keep from shrinking.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class JobData(val jobId: String, val waitTime: Float)
