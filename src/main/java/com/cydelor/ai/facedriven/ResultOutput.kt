/*
 * Describes an output video: its dimensions, frame count, Double fps, URL with MD5, and a duration
 * stored as a String.
 */
package com.cydelor.ai.facedriven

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
