/*
 * Glide module that caps the in-memory resource cache and the bitmap pool at 5 MiB each (5 × 1024
 * × 1024 = 5,242,880 bytes) and registers no extra components. Glide calls applyOptions with its
 * builder while setting itself up.
 */
package com.cydelor.common.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context applicationContext, GlideBuilder builder) {
        long memoryCacheSize = 5 * 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // Sized separately from the memory cache, so the two LRU budgets together allow 10 MiB.
        long bitmapPoolSizeBytes = 1024 * 1024 * 5;
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
