package com.cydelor.ai.tencent

import androidx.annotation.Keep

/**
 * The response returned from media upload interface
 */
@Keep
data class UploadImageResponse(
    val c: Int,
    val d: String,
    val m: String
)
