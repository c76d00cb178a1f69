/*
 * Prepares the images for a face fusion customize task and then either uploads them or sends the
 * AIGC request. Action values other than 1 go straight to the request. Otherwise, for a
 * non-offline source, each image is compressed on the IO dispatcher, may be swapped for a file
 * returned by the callback, and is hashed to look up a cached upload URL in an MMKV store. Files
 * with no usable cached URL are sent as one multipart upload, and the function returns once that
 * starts. When nothing needs uploading, param.imageUrls is filled and the request is sent, with
 * the task moving through states 1, 2 and 3 and stopping if it reads 8.
 */
package aigc.http

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import app.storage.MmkvStore
import com.google.gson.Gson
import com.cydelor.ai.facefusion.CacheData
import com.cydelor.ai.aigc.customize.CustomizeParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Every path that reaches a service call uses task.userId!! and task.signKey!!, so both must be
 * set beforehand or a NullPointerException is thrown.
 */
suspend fun faceFusionStart(
    task: AigcCustomizeTask,
    param: CustomizeParam,
    isOfflineSource: Boolean,
    cachedPaths: List<String>,
    compressWidth: Int,
    compressHeight: Int,
    compressSize: Long
) {
    // Any action other than 1 sends param unchanged and skips compression, caching and upload.
    if (param.action != 1) {
        // state 3: requesting AIGC
        task.state = 3
        task.statusListener?.invoke(3, task)
        task.service.requestAIGCCustomize(task.context, task.userId!!, task.signKey!!, param)
        return
    }
    // Holds (cacheKey, path) pairs that need uploading; it stays empty for an offline source,
    // which therefore goes straight to the request at the end.
    val toUpload = ArrayList<Pair<String, String>>(16)
    if (!isOfflineSource) {
        for (path in cachedPaths) {
            task.imageFiles.add(File(path))
        }
        // state 1: compressing
        task.state = 1
        task.statusListener?.invoke(1, task)
        task.callback?.onCompress()
        // state 8: cancelled
        if (task.state == 8) {
            return
        }
        val size = task.imageFiles.size
        for (i in 0 until size) {
            val file = task.imageFiles[i]
            // One missing file aborts the whole task, leaving earlier files in this loop already
            // replaced by their compressed copies.
            if (!file.exists()) {
                task.reportError(-1, "file does not exist!")
                return
            }
            // Replacing in place keeps index i matched with the i-th cached path.
            task.imageFiles.set(
                i,
                compressImage(task.context, file, compressWidth, compressHeight, compressSize)
            )
        }
        if (task.state == 8) {
            return
        }
        // The callback may return replacement paths by index; a null or empty entry, or a path to
        // a missing file, keeps the compressed file.
        val postCompressPaths = task.callback?.onCompressComplete(task.imageFiles.map { it.absolutePath })
        postCompressPaths?.forEachIndexed { index, path ->
            if (!path.isNullOrEmpty()) {
                val postFile = File(path)
                if (postFile.exists()) {
                    task.imageFiles[index] = postFile
                }
            }
        }
        // Each file adds exactly one cacheEntries pair, in file order, so cacheEntries.map {
        // it.second } lines up with imageFiles.
        for (file in task.imageFiles) {
            var md5: String? = null
            if (file.isFile) {
                try {
                    val messageDigest = MessageDigest.getInstance("MD5")
                    val fileInputStream = FileInputStream(file)
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = fileInputStream.read(buffer, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        messageDigest.update(buffer, 0, read)
                    }
                    fileInputStream.close()
                    // The signum 1 makes the digest a positive number; toString() prints it in
                    // decimal, so a digest worth 255 becomes "255", not "ff".
                    val bigInteger = BigInteger(1, messageDigest.digest())
                    md5 = bigInteger.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // If hashing failed or the file is not a regular file, md5 stays null and the key is
            // "null_fusion".
            val cacheKey = "${md5}_fusion"
            val kv = MmkvStore("SP_FACE_FUSION").mmkv
            val cacheDataStr = kv?.getString(cacheKey, null)
            val cacheData =
                cacheDataStr?.let { Gson().fromJson(cacheDataStr, CacheData::class.java) }
            // 43200000 ms is 12 hours; an entry that old or older is removed and its file uploaded
            // again with an empty URL placeholder.
            if (cacheData == null || System.currentTimeMillis() - cacheData.t >= 43200000) {
                cacheData?.let { MmkvStore("SP_FACE_FUSION").mmkv?.remove(cacheKey) }
                val pair = Pair(cacheKey, file.absolutePath)
                toUpload.add(pair)
                task.cacheEntries.add(Pair(cacheKey, ""))
            } else if (!TextUtils.isEmpty(cacheData.url)) {
                task.cacheEntries.add(Pair(cacheKey, cacheData.url))
            } else {
                MmkvStore("SP_FACE_FUSION").mmkv?.remove(cacheKey)
                val pair = Pair(cacheKey, file.absolutePath)
                toUpload.add(pair)
                task.cacheEntries.add(Pair(cacheKey, ""))
            }
        }
    }
    if (toUpload.size > 0) {
        val parts = ArrayList<MultipartBody.Part>(16)
        for (entry in toUpload) {
            // entries without an existing file are skipped
            try {
                parts.add(
                    when {
                        // When this branch is not taken the when yields null, the !! throws, and
                        // the catch below drops that entry.
                        !TextUtils.isEmpty(entry.second) && File(entry.second).exists() -> {
                            val imageFile = File(entry.second)
                            // Field name "files", with the cache key as the filename unless it is
                            // empty, and content type image/jpg.
                            MultipartBody.Part.createFormData(
                                "files",
                                if (TextUtils.isEmpty(entry.first)) imageFile.name else entry.first,
                                imageFile.asRequestBody("image/jpg".toMediaTypeOrNull())
                            )
                        }
                        else -> null
                    }!!
                )
            } catch (e: NullPointerException) {
            }
        }
        // Reached only when every file queued for upload has vanished since it was hashed.
        if (parts.isEmpty()) {
            Log.e(
                "AIGCCustomizeTask",
                "AIGCCustomizeTask::Error! fun->requestAIGC params error, finish"
            )
            task.reportError(-1, "internal error!")
            return
        }
        // state 2: uploading
        task.state = 2
        task.statusListener?.invoke(2, task)
        task.callback?.onPairsReady(cachedPaths, task.imageFiles.map { it.absolutePath })
        task.callback?.onEvent("AIface_loadingPage_upload")
        val service = task.service
        service.uploadFaceImage(task.userId!!, task.signKey!!, parts)
        return
    }
    // Reached for an offline source or when every file had a fresh cached URL.
    task.state = 3
    task.statusListener?.invoke(3, task)
    task.callback?.onListsReady(
        cachedPaths,
        task.imageFiles.map { it.absolutePath },
        if (isOfflineSource) cachedPaths else task.cacheEntries.map { it.second }
    )
    // An offline source passes cachedPaths directly as the image URLs; otherwise the cached URLs
    // are used in file order.
    param.imageUrls = if (isOfflineSource) cachedPaths else task.cacheEntries.map { it.second }
    task.service.requestAIGCCustomize(task.context, task.userId!!, task.signKey!!, param)
}

private suspend fun compressImage(
    context: Context,
    file: File,
    width: Int,
    height: Int,
    compressSize: Long
): File {
    // Runs on Dispatchers.IO, resizing to width by height and saving as JPEG at a quality aimed at
    // compressSize, and returns the file that compressFile produces.
    return withContext(Dispatchers.IO) {
        file.compressFile(context) {
            resize(width, height)
            format(Bitmap.CompressFormat.JPEG)
            quality(targetSize = compressSize)
        }
    }
}
