/*
 * Value class carrying a non-null list of strings alongside an Int and a String.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class UploadImageResponse(
    val c: Int,
    val d: List<String>,
    val m: String
)
