/*
 * Holds a url paired with an MD5 string and a Long t.
 */
package com.cydelor.ai.tencent

import androidx.annotation.Keep

@Keep
data class CacheData(
    val url: String,
    val md5Code: String,
    val t: Long
)
