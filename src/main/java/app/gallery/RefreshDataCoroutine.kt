/*
 * Rebuilds the gallery's bucket list from MediaStore inside a coroutine and publishes it on the
 * main thread. Depending on bits in the loader's state, MediaStoreQuery first fills a map of
 * folder buckets plus an all-files bucket. MP4 videos are then added to both the all-files bucket
 * and their folder bucket. Items in each bucket are sorted, and the all-files bucket leads the
 * result. On the main thread, buckets are replaced, loading is cleared and each listener is
 * notified.
 */
package app.gallery

import alledor.generator.aigc.R
import alledor.generator.aigc.gallery.bean.BucketInfo
import alledor.generator.aigc.gallery.bean.VideoInfo
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryLoader.refreshData() {
    Logger.logDebug("GalleryDataServer", "Refresh gallery data!")
    Logger.timerStart("bug")
    val bucketList = ArrayList<BucketInfo>()
    // Folder buckets are keyed by MediaStore bucket id and shared by the bucket query and the
    // video loop, so videos join folders that already exist.
    val tempMap = HashMap<Int, BucketInfo>()
    val allFileBucket = BucketInfo()
    // The query runs if either bit 0x1 or bit 0x100 is set. A failure is only printed.
    if ((state and 1) != 0 || (state and 0x100) != 0) {
        try {
            MediaStoreQuery.queryBuckets(context, tempMap, allFileBucket)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    if ((state and 0x10) != 0) {
        val cr = context.contentResolver
        // Only rows with a positive size and a MIME type from videoMimeFilter are returned,
        // ordered by date added. The in-memory sort below sets the final order.
        val cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreQuery.videoProjection, "_size>0 and mime_type=?", MediaStoreQuery.videoMimeFilter, MediaStore.MediaColumns.DATE_ADDED)

        if (cur != null) {
            allFileBucket.bucketName = context.resources.getString(R.string.gallery_string_allphoto_bucketname)
            // id of the bucket that holds all files
            allFileBucket.bucketId = -0x1001
            // The count grows by every row the cursor returns.
            allFileBucket.photoCount = allFileBucket.photoCount + cur.count
        }

        if (allFileBucket.photos == null) {
            allFileBucket.photos = ArrayList()
        }

        try {
        if (cur != null && cur.moveToFirst()) {
            do {
                val filePath = cur.getString(cur.getColumnIndex(MediaStoreQuery.videoProjection[0]))
                // Rows with no path, or with a path that doesn't end in mp4 in any letter case,
                // are skipped. Because this is a do-while loop, continue still runs moveToNext.
                if (filePath == null || !filePath.lowercase().endsWith("mp4")) {
                    continue
                }
                val displayName = cur.getString(cur.getColumnIndex(MediaStoreQuery.videoProjection[1]))
                val mimeType = cur.getString(cur.getColumnIndex(MediaStoreQuery.videoProjection[2]))
                val bucketId = cur.getInt(cur.getColumnIndex(MediaStoreQuery.videoProjection[3]))
                val bucketName = cur.getString(cur.getColumnIndex(MediaStoreQuery.videoProjection[4]))
                val bucketDisplayName = cur.getString(cur.getColumnIndex(MediaStoreQuery.videoProjection[5]))
                val dateAdded = cur.getLong(cur.getColumnIndex(MediaStoreQuery.videoProjection[6]))
                val dateTaken = cur.getLong(cur.getColumnIndex(MediaStoreQuery.videoProjection[7]))
                val latitude = cur.getFloat(cur.getColumnIndex(MediaStoreQuery.videoProjection[8]))
                val longitude = cur.getFloat(cur.getColumnIndex(MediaStoreQuery.videoProjection[9]))
                val duration = cur.getLong(cur.getColumnIndex(MediaStoreQuery.videoProjection[11]))
                val size = cur.getLong(cur.getColumnIndex(MediaStoreQuery.videoProjection[10]))
                val mediaId = cur.getInt(cur.getColumnIndex(MediaStoreQuery.videoProjection[12]))
                val width = cur.getInt(cur.getColumnIndex(MediaStoreQuery.videoProjection[13]))
                val height = cur.getInt(cur.getColumnIndex(MediaStoreQuery.videoProjection[14]))
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toLong())
                val videoInfo = VideoInfo()
                videoInfo.filePath = filePath
                videoInfo.displayName = displayName
                videoInfo.bucketId = bucketId
                videoInfo.dateAdded = dateAdded
                videoInfo.duration = duration
                videoInfo.size = size
                videoInfo.mediaId = mediaId
                val uriStr = uri.toString()
                videoInfo.uriString = uriStr
                videoInfo.width = width
                videoInfo.height = height
                allFileBucket.addPhoto(videoInfo)
                // A new folder takes its name, path and cover URI from the first video met in it.
                // Later videos are only appended.
                val bucketInfo: BucketInfo? = tempMap[bucketId]
                if (bucketInfo != null) {
                    bucketInfo.addPhoto(videoInfo)
                } else {
                    val newBucketInfo = BucketInfo()
                    newBucketInfo.bucketName = bucketName
                    newBucketInfo.bucketId = bucketId
                    newBucketInfo.bucketPath = filePath
                    newBucketInfo.coverUri = uri
                    newBucketInfo.photos = ArrayList()
                    newBucketInfo.addPhoto(videoInfo)
                    tempMap[bucketId] = newBucketInfo
                }
            } while (cur.moveToNext())
        }
        } finally {
            // The cursor is closed even if reading a row throws.
            cur?.close()
        }
    }

    // Before the sorts below, this asks java.util.Arrays to use the legacy merge sort instead of
    // TimSort.
    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true")
    allFileBucket.photos!!.sort()

    // After sorting, the first item gives the all-files bucket its path and cover. An empty URI
    // string leaves the cover null.
    if (!allFileBucket.photos!!.isEmpty()) {
        val item = allFileBucket.photos!![0]
        if (item != null) {
            allFileBucket.bucketPath = item.filePath
            allFileBucket.coverUri = if (TextUtils.isEmpty(item.uriString)) null else Uri.parse(item.uriString)
        }
    }
    bucketList.add(allFileBucket)
    for ((_, albumFolder) in tempMap) {
        albumFolder.photos!!.sort()
        // After sorting, each folder's path is reset to its first item, while its cover stays as
        // it was first set.
        val item = albumFolder.photos!![0]
        if (item != null) {
            albumFolder.bucketPath = item.filePath
        }
        bucketList.add(albumFolder)
    }
    Logger.timerEnd("bug")
    // Publish the result on the main thread
    withContext(Dispatchers.Main) {
        loading = false
        // An existing list is refilled in place, so holders of that reference see the new buckets.
        // Otherwise, a copy becomes the loader's list.
        if (buckets != null) {
            buckets!!.clear()
            buckets!!.addAll(bucketList)
        } else {
            val viewBuckets = ArrayList(bucketList)
            buckets = viewBuckets
        }
        // Listeners run after buckets and loading are updated, so they read the new state.
        for (listener in listeners) {
            listener.onBucketsLoaded(this@refreshData)
        }
    }
}
