package com.jd.b2b.component.util;

import com.bumptech.glide.Glide;
import com.jd.newchannel.core.config.AppConfig;

/**
 * Empties the image cache that Glide keeps, on disk and in memory.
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
}
