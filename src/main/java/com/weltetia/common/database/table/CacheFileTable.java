package com.weltetia.common.database.table;

import java.io.File;

/** The life of cached answer files. */
public class CacheFileTable {
    /** How long a cached answer is used: one day. */
    public static final long CACHE_TIME = 24L * 60 * 60 * 1000;

    public static boolean isExpired(File file) {
        return System.currentTimeMillis() - file.lastModified() > CACHE_TIME;
    }
}
