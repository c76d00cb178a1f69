package com.cydelor.ai.aigc

import androidx.annotation.Keep

/**
 * Reply of queryAiCustomizeTask: same c/d/m shape as the other responses, with d an AIGCResultData.
 */
@Keep
data class AIGCResult(
    val c: Int,
    val d: AIGCResultData?,
    val m: String?,
)

/**
 * jobStatus is "success", "fail", "其他错误" or a running status; urlListObjects holds one entry per
 * generated image once the job succeeded.
 */
@Keep
data class AIGCResultData(
    val jobStatus: String?,
    val waitTime: Float,
    val urlListObjects: MutableList<UrlData>,
)
