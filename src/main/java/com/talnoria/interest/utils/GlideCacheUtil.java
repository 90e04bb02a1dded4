package com.talnoria.interest.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image cache (its default disk cache folder in the app's cache).
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * The disk cache size in megabytes with two decimals, e.g. "0.00MB" or "1.25MB".
     */
    public String getCacheSize(Context context) {
        File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        // Bytes to megabytes, e.g. 1310720 bytes gives "1.25MB"; Locale.US keeps the dot as
        // decimal mark.
        return String.format(Locale.US, "%.2fMB", getFolderSize(dir) / 1024.0 / 1024.0);
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file or a missing folder: a file counts its length, a
        // missing folder 0.
        if (files == null) return file.isFile() ? file.length() : 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * Clears the memory cache here (main thread) and the disk cache on a worker thread, whose end
     * calls ok() on that thread.
     */
    public void clearImageAllCache(final Context context, final OnGlideClick onGlideClick) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                if (onGlideClick != null) {
                    // ok() runs on the worker thread; post to the main thread before touching
                    // views.
                    onGlideClick.ok();
                }
            }
        }).start();
    }

    public interface OnGlideClick {
        void ok();
    }
}
