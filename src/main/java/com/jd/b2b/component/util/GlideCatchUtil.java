package com.jd.b2b.component.util;

import com.bumptech.glide.Glide;
import com.jd.newchannel.core.config.AppConfig;

import java.io.File;

/**
 * Measures and empties the image cache that Glide keeps, on disk (the "image_catch" folder that
 * MyGlideMoudle sets) and in memory.
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    /** Deletes the cached image files; Glide wants this off the main thread. */
    public void cleanCatchDisk() {
        Glide.get(AppConfig.getContext()).clearDiskCache();
    }

    /** Drops the images held in memory; Glide wants this on the main thread. */
    public void clearCacheMemory() {
        Glide.get(AppConfig.getContext()).clearMemory();
    }

    /** The bytes the cached image files take. */
    public long getCacheSizeNumber() {
        return sizeOf(new File(AppConfig.getContext().getCacheDir(), "image_catch"));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }
}
