/*
 * Runs the deferred half of a folder selection: it passes the bucket to the adapter's item
 * callback if one is set. The callback is read when the runnable runs, not when it is created.
 */
package app.gallery;

import alledor.generator.aigc.gallery.bean.BucketInfo;

import kotlin.jvm.functions.Function1;

public final class BucketSelectRunnable implements Runnable {
    public final FolderAdapter adapter;
    public final BucketInfo bucketInfo;

    public BucketSelectRunnable(FolderAdapter folderAdapter, BucketInfo bucketInfo) {
        this.adapter = folderAdapter;
        this.bucketInfo = bucketInfo;
    }

    @Override
    public final void run() {
        Function1 callback = this.adapter.itemClickListener;
        if (callback != null) {
            callback.invoke(this.bucketInfo);
        }
    }
}
