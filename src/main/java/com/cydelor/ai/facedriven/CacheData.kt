/*
 * Pairs a url with an md5Code and a Long t, kept from shrinking.
 */
package com.cydelor.ai.facedriven

import androidx.annotation.Keep

@Keep
data class CacheData(val url: String, val md5Code: String, val t: Long)
