/*
 * Value class whose JobData part is nullable, so readers must handle its absence.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class FaceFusionResponse(
    val c: Int,
    val d: JobData?,
    val m: String,
)
