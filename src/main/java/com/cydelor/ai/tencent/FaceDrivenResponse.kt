package com.cydelor.ai.tencent

import androidx.annotation.Keep

/**
 * The response returned from facedriven interface
 */
@Keep
data class FaceDrivenResponse(
    val c: Int,
    val d: JobData,
    val m: String
)
