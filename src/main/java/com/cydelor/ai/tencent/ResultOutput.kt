/*
 * Output video details; durationInSec is a String, unlike the numeric fps and frame, so parse it
 * before doing arithmetic.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class ResultOutput(
    val width: Int,
    val frame: Int,
    val fps: Double,
    val videoUrl: String,
    val videoMD5: String,
    val height: Int,
    val durationInSec: String
)
