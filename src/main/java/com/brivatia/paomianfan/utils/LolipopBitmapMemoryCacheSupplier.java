/*
 * Supplies the limits for Fresco's bitmap memory cache, sized from the app's per-process memory
 * class. On Lollipop and later the cache holds at most 56 entries, and on earlier versions at most
 * 256. The eviction-queue and single-entry limits stay at Integer.MAX_VALUE in both cases. Fresco
 * calls get() to obtain these parameters.
 */
package com.brivatia.paomianfan.utils;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 创建内存缓存类
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager activityManager;

    public LolipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MemoryCacheParams cacheParams = new MemoryCacheParams(getMaxCacheSize(),
                    56, // Max entries in the cache
                    Integer.MAX_VALUE, // Max total size of the eviction queue
                    Integer.MAX_VALUE, // Max entries in the eviction queue
                    Integer.MAX_VALUE); // Max size of a single cache entry
            return cacheParams;
        }

        return new MemoryCacheParams(getMaxCacheSize(),
                256,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
    }

    /**
     * 获取最大缓存尺寸
     *
     * @return
     */
    private int getMaxCacheSize() {
        // getMemoryClass reports megabytes, so it is scaled to bytes. Example: class 192 gives 192
        // MB, which passes both thresholds on a post-Gingerbread device, so the result is 48 MB.
        // Class 48 gives 6 MB.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            return 8 * ByteConstants.MB;
        } else {
            return maxMemory / 4;
        }
    }
}
