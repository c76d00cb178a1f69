/*
 * Produces a user id and caches it in memory. On API 26+ the id is the system ANDROID_ID. On older
 * releases it is an MD5 of package, OS release, brand, version code and time, saved to user.txt in
 * public Documents storage and read back on later runs. getUserId rejects an ANDROID_ID whose
 * characters are all the same, and the result becomes the cached value even when it is empty.
 */
package app.util2

import alledor.generator.aigc.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.billing.BillingUtils
import app.common.util.CoroutineUtils
import app.config.AppConfig
import app.util.FileUtils
import app.util.Logger
import java.io.File
import java.io.FileWriter
import java.io.IOException

class UserIdManager {

    companion object {

        // 缓存userId，减少IO次数
        @Volatile
        var cachedUserId: String = ""


        /**
         * 生成新的userId（基于设备信息+时间戳的MD5）
         */
        fun generateUserId(context: Context): String {
            // 拼接核心信息
            val orgUserId = StringBuilder()
                .apply {
                    append(context.packageName)  // 应用包名（每个应用唯一）
                    append(Build.VERSION.RELEASE)                      // 系统版本（如11、12）
                    append(Build.BRAND)
                    val packageManager = context.packageManager
                    append(
                        try {
                            // A missing package falls back to version code 0, so the id can still
                            // be built.
                            packageManager.getPackageInfo(context.packageName, 0).versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            0
                        }
                    )
                    // The timestamp makes every call hash to a different value, so the id stays
                    // stable only through the saved file and the memory cache.
                    append(System.currentTimeMillis())                 // 当前时间戳（毫秒级，避免重复）
                }
                .toString()

            // The joined package name, release, brand, version code and time are hashed by
            // BillingUtils.md5Hex.
            return BillingUtils.md5Hex(orgUserId)
        }

        fun getLowVersionUserId(context: Context): String {
            var userId = ""
            try {
                val folderName = AppConfig.ZERO
                // The file lives at the public Documents folder, then the app_name_x string, then
                // user.txt, outside the app's private directories.
                val filePathRoot = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath +
                        File.separator + context.resources.getString(R.string.app_name_x))
                val filePath: String = filePathRoot + File.separator + "user.txt"
                val file = File(filePath)
                if (!file.exists()) {
                    Logger.logDebug("getLowVersionUserId", "not exist:")
                    userId = generateUserId(context).toString()
                    // Proceeds when the parent folder was just created or already exists; if it
                    // cannot be made, the new id is returned without being saved.
                    if (file.parentFile!!.mkdirs() || file.parentFile!!.isDirectory) {
                        if (file.createNewFile()) {
                            val savePath = file.absolutePath
                            if (!CoroutineUtils.isEmpty(userId)) {
                                var fw: FileWriter? = null
                                try {
                                    FileUtils.ensureDirectory(savePath)
                                    fw = FileWriter(savePath, false)
                                    fw.write(userId)
                                } catch (e: IOException) {
                                    // The wrapped error is caught by the outer handler, which
                                    // returns the generated id even though it was not stored.
                                    throw RuntimeException("IOException occurred. ", e)
                                } finally {
                                    try {
                                        fw?.close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }

                            }
                        }
                    }
                } else {
                    // An existing file's text, as returned by FileUtils.readTextFile, becomes the
                    // id without any check.
                    val isSuccess = FileUtils.readTextFile(
                        file.absolutePath, "UTF-8"
                    ).toString()
                    try {
                        Logger.logDebug("getLowVersionUserId", "exist:$isSuccess")
                        userId = isSuccess
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return isSuccess
                    }
                }
            } catch (e: Exception) {
                // Any failure returns the id set so far: empty if the error came before
                // generation, otherwise the generated one.
                e.printStackTrace()
                return userId
            }
            try {
                Logger.logDebug("getLowVersionUserId", userId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return userId
        }

        /**
         * 核心方法：获取唯一userId（优先读缓存 → 系统 android_id / 本地文件）
         */
        @Synchronized
        fun getUserId(context: Context): String {
            // 1. 优先从内存缓存获取（最快）
            if (!cachedUserId.isNullOrEmpty()) {
                // Only a non-empty id is served from cache; an empty result is recomputed on the
                // next call, which on old releases means another file attempt.
                return cachedUserId
            }

            // 2. 第一优先级：如果系统 android_id 可用，优先使用  userId
            val userId: String
            // API 26+ reads ANDROID_ID and treats null as empty; older releases use the file-based
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                userId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            } else {
                //低版本存文件
                userId = getLowVersionUserId(context)
            }
            cachedUserId = userId

            // 3. 校验 android_id，无效时清空
            if (!cachedUserId.isNullOrEmpty()) {
                var isExit: Boolean? = true
                var systemAndroidId: String? = ""
                // Validation applies only on API 26+, so a file-based id on older releases is kept
                // as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    systemAndroidId = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    if (!systemAndroidId.isNullOrEmpty()) {
                        // 所有字符都相同（如 6666666666666666）视为无效
                        var length: Int? = systemAndroidId!!.length - 1
                        var dateTemp: CharArray = systemAndroidId.toCharArray()

                        // length starts at size minus one and drops once for each equal
                        // neighbouring pair, so it reaches zero only when all characters match.
                        // Example: 6666 starts at 3, loses three and is rejected; 6676 ends at 1
                        // and is kept. A one-character id starts at 0 and is rejected.
                        for (i in 0 until dateTemp.size - 1) {
                            if (dateTemp[i] == dateTemp[i + 1]) {
                                length = length!! - 1
                            }
                        }
                        if (length == 0) {
                            isExit = false
                        }
                    } else {
                        isExit = false
                    }
                }
                if (!isExit!!) {
                    cachedUserId = ""
                }
            } else {
                cachedUserId = ""
            }


            Logger.logDebug("userid", cachedUserId)


            return cachedUserId


        }

        /**
         * Returns true when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts a
         * permission request with code 10 and returns false, and the outcome reaches the
         * activity's permission result callback.
         */
        fun ensureStoragePermission(activity: Activity): Boolean {
            val permissionCheck: Int =
                ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    10
                )
                return false
            }
            return true
        }

    }


}
