/*
 * Immutable three-field value class whose equality and copy come from being a data class.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class CancelResponse(
    val c: Int,
    val d: Any,
    val m: String
)
