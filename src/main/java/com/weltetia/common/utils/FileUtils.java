package com.weltetia.common.utils;

import android.os.Environment;

import java.io.File;

/** Paths on external storage. */
public class FileUtils {
    /** The app's folder on external storage, ending in a separator. */
    public static final String EXTERNAL_STORAGE_PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "jdb2b" + File.separator;
}
