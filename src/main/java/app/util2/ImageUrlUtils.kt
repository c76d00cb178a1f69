package app.util2

import android.os.Build
import android.text.TextUtils
import app.util.Logger

object ImageUrlUtils {
    val thumbnailSizes = intArrayOf(10, 20, 25, 50, 75, 100)
    val imageExtensions = arrayOf("jpg", "png", "webp")
    val imageDomains = arrayOf("cdn1.example", "cdn2.example", "cdn3.example")

    fun buildImageUrl(url: String?): String {
        return when {
            url.isNullOrEmpty() -> ""
            // 老子封面在 assets 下，兼容处理
            url.startsWith("local/") -> "file:///android_asset/$url"
            else -> {
                // Screen width in pixels picks the thumbnail size below; for example a 1080-wide
                // screen passes every bound and gets 75, and a 480-wide one gets 50.
                val density = ScreenUtils.screenWidth
                val processedUrl: String? = when {
                    TextUtils.isEmpty(url) -> null
                    url.endsWith("gif") -> url
                    else -> {
                        // sdk >= 23 用 webp，否则跟随原扩展名
                        val ext = when {
                            // From API 23 the suffix always asks for webp; on older releases only
                            // jpg and png keep their extension, and anything else gets no suffix.
                            Build.VERSION.SDK_INT >= 23 -> "webp"
                            url.endsWith("jpg") -> "jpg"
                            url.endsWith("png") -> "png"
                            else -> null
                        }

                        // 根据屏幕分辨率选择缩略图尺寸
                        val thumbnailSize = when {
                            density <= 72  -> 10
                            density <= 144 -> 10
                            density <= 180 -> 10
                            density <= 360 -> 20
                            density <= 540 -> 50
                            density <= 720 -> 50
                            else           -> 75
                        }

                        // Every size the width table can yield is in this allowed list, so in
                        // practice only a missing extension sends the URL through unchanged.
                        if (TextUtils.isEmpty(ext) ||
                            thumbnailSize != 10 &&
                            thumbnailSize != 20 &&
                            thumbnailSize != 25 &&
                            thumbnailSize != 50 &&
                            thumbnailSize != 75 &&
                            thumbnailSize != 100
                        ) {
                            url
                        } else {
                            // 已经包含缩略图标记的 URL 不再处理
                            val containsThumb = thumbnailSizes.any { size ->
                                imageExtensions.any { suffixExt -> url.endsWith("_s${size}.${suffixExt}") }
                            }

                            // URLs already ending in a thumbnail suffix such as _s50.jpg are left
                            // as they are, so a second pass never appends another.
                            if (containsThumb) {
                                url
                            } else {
                                // 仅对指定域名应用尺寸优化
                                val hasHost = imageDomains.any { domain -> url.contains(domain) }
                                when {
                                    !hasHost -> url
                                    // thumbSize == 100 代表原图（无需加 _s 后缀）
                                    thumbnailSize == 100 && url.endsWith(ext!!) -> url
                                    else -> {
                                        Logger.logDebug("devlog", "resize bitmap before : $url")
                                        var result = "${url}_s${thumbnailSize}.${ext}"
                                        Logger.logDebug("devlog", "resize bitmap after : $result")
                                        result
                                    }
                                }
                            }
                        }
                    }
                }

                // http -> https
                var finalUrl = if (processedUrl != null && processedUrl.contains("http://")) {
                    processedUrl.replace("http://", "https://")
                } else {
                    processedUrl
                }

                // 始终追加标识参数
                val cp = AppContextHolder.mAppContext.packageName
                // Uses & when the URL already has a query string, so cp and platform join it
                // instead of starting a second one.
                val sep = if (finalUrl?.contains("?") == true) "&" else "?"
                "$finalUrl${sep}cp=$cp&platform=1"
            }
        }
    }
}
