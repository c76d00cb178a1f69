package com.cydelor.common.utils.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import e.e.a.b;
import e.e.a.l.u.b0.j_2;
import e.e.a.l.u.c0.h_2;
import e.e.a.n.c;

public class MyGlideModule implements c {
    @Override
    public void a(Context applicationContext, e.e.a.c builder) {
        // 5 * 1024 * 1024 = 5,242,880 bytes, computed in int and widened to long.
        long maxDiskCacheSize = 5 * 1024 * 1024;
        builder.f = new h_2(maxDiskCacheSize);

        // Same limit as above: 5,242,880 bytes.
        long memoryCacheSizeBytes = 1024 * 1024 * 5;
        builder.d = new j_2(memoryCacheSizeBytes);
    }

    @Override
    public void b(Context context, b glide, Registry registry) {

    }
}
