/*
 * Immutable record pairing a url with its md5Code and a Long.
 */
package com.cydelor.ai.facefusion

import androidx.annotation.Keep

@Keep
data class CacheData(
    val url: String,
    val md5Code: String,
    val t: Long,
)
