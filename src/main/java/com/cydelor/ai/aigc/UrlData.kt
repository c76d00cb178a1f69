package com.cydelor.ai.aigc

import androidx.annotation.Keep

/**
 * One generated image: its URL, whether it was detected as illegal, and the local path it was saved
 * to once downloaded.
 */
@Keep
data class UrlData(
    val url: String,
    val detect: Boolean,
    var savePath: String? = null,
)
