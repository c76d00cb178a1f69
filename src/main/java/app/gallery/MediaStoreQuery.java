/*
 * Reads non-empty images from the shared image store, newest first, and groups them into albums
 * keyed by bucket id. queryBuckets adds to the caller's map one BucketInfo per bucket, and returns
 * those buckets in a list that begins with the caller's all-photos album, which it fills with
 * every photo. Columns are read by index, so imageProjection and the reads in the loop must stay
 * in step.
 */
package app.gallery;

import alledor.generator.aigc.R;
import alledor.generator.aigc.gallery.bean.BucketInfo;
import alledor.generator.aigc.gallery.bean.PhotoInfo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaStoreQuery {
    /**
     * Bound to the ? in the mime_type like clause; % is the SQL wildcard, so any image/ type
     * matches.
     */
    public static final String[] imageMimeFilter = new String[]{"image/%"};

    /**
     * queryBuckets reads these columns by index 0 to 7, so reordering or inserting a name shifts
     * every read.
     */
    public static final String[] imageProjection = new String[]{"_data", "date_added", "_id", "bucket_id", "bucket_display_name", "_display_name", "width", "height"};

    public static final String[] videoProjection = new String[]{"_data", "_display_name", "title", "bucket_id", "bucket_display_name", "mime_type", "date_added", "date_modified", "latitude", "longitude", "_size", "duration", "_id", "width", "height"};

    public static final String[] videoMimeFilter = new String[]{"video/mp4"};

    /**
     * buckets is both input and output: ids already in it are extended, and new ids are added.
     * currentAlbum is overwritten as the all-photos album.
     */
    public static List<BucketInfo> queryBuckets(Context context, Map<Integer, BucketInfo> buckets, BucketInfo currentAlbum) {
        ContentResolver mContentResolver = context.getContentResolver();
        String where = "_size>0 and mime_type like ?";
        Cursor cursor = null;
        ArrayList<BucketInfo> results = new ArrayList<BucketInfo>();

        try {
            // The newest-first order makes the first photo seen for a bucket its newest, and that
            // photo becomes the bucket's cover.
            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, where, imageMimeFilter, "date_added DESC");
        } catch (SQLiteException e) {
            e.printStackTrace();
            // A query error, or a null cursor below, returns an empty list and leaves currentAlbum
            // unchanged.
            return results;
        }

        if (cursor == null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    // Ignore
                }
            }
            return results;
        }

        int count = cursor.getCount();

        int waited = 0;
        // If moveToFirst fails, it is retried three times, with a 50 ms sleep before each retry
        // and one more before giving up. An empty cursor therefore waits about 200 ms and then
        // goes on with count 0.
        boolean ok = cursor.moveToFirst();

        while (!ok) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e3) {
                // Ignore
            }
            waited++;
            if (waited > 3) {
                break;
            }
            ok = cursor.moveToFirst();
        }

        // Set up all photos bucket
        currentAlbum.bucketName = context.getResources().getString(R.string.gallery_string_allphoto_bucketname);
        currentAlbum.bucketId = -4097;
        currentAlbum.photos = new ArrayList<PhotoInfo>();
        // photoCount is set to the full row count up front, while photos fills in the loop.
        currentAlbum.photoCount = count;

        for (int i = 0; i < count; i++) {
            PhotoInfo photoInfo = new PhotoInfo();

            String filePath = cursor.getString(0);
            photoInfo.filePath = filePath;
            long dateAdded = cursor.getLong(1);
            photoInfo.dateAdded = dateAdded;
            int iId = cursor.getInt(2);
            photoInfo.mediaId = iId;
            Uri photoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, iId);
            photoInfo.uriString = photoUri.toString();
            int bucketId = cursor.getInt(3);
            photoInfo.bucketId = bucketId;
            String bucketName = cursor.getString(4);
            String displayName = cursor.getString(5);
            photoInfo.displayName = displayName;
            int width = cursor.getInt(6);
            photoInfo.width = width;
            int height = cursor.getInt(7);
            photoInfo.height = height;

            // The first photo seen for a bucket id creates its album, with that photo's path and
            // URI as its path and cover.
            if (!buckets.containsKey(bucketId)) {
                // Create new bucket
                BucketInfo newBucket = new BucketInfo();
                newBucket.bucketName = bucketName;
                newBucket.bucketId = bucketId;
                newBucket.bucketPath = filePath;
                newBucket.coverUri = photoUri;
                newBucket.photos = new ArrayList<PhotoInfo>();
                newBucket.photos.add(photoInfo);
                newBucket.photoCount = newBucket.photos.size();
                buckets.put(bucketId, newBucket);
                results.add(newBucket);
            } else {
                // Update existing bucket
                BucketInfo existingBucket = buckets.remove(bucketId);
                int listPos = 0;

                // A bucket that was in the map before the call is not in results yet. listPos then
                // stays 0, and the bucket is inserted at the front.
                if (results.contains(existingBucket)) {
                    listPos = results.indexOf(existingBucket);
                    results.remove(listPos);
                }

                existingBucket.bucketName = bucketName;
                existingBucket.bucketId = bucketId;
                existingBucket.photos.add(photoInfo);
                existingBucket.photoCount = existingBucket.photos.size();
                buckets.put(bucketId, existingBucket);

                results.add(listPos, existingBucket);
            }

            // Add photo to all photos bucket
            if (TextUtils.isEmpty(currentAlbum.bucketPath)) {
                currentAlbum.bucketPath = filePath;
            }
            currentAlbum.photos.add(photoInfo);

            cursor.moveToNext();
        }

        try {
            cursor.close();
        } catch (Exception e4) {
            // Ignore
        }

        // Insert "All Photos" bucket at position 0
        results.add(0, currentAlbum);

        // Photos spread over 2 buckets give 3 entries, with the all-photos album first.
        return results;
    }
}
