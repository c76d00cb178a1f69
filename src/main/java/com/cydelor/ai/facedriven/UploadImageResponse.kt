/*
 * Envelope of c and m where d is a plain String rather than an object.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class UploadImageResponse(val c: Int, val d: String, val m: String)
