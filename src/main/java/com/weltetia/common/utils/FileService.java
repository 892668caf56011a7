package com.weltetia.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.weltetia.common.MyApplication;

import java.io.File;

/** The app's storage folders: caches by kind, and named folders inside and outside. */
public class FileService {
    public static final int IMAGE_DIR = 1;
    public static final int JSON_DIR = 2;
    public static final int JSON_DIR_SD = 5;
    public static final int HTML_DIR = 6;

    /** A cache folder. */
    public static class Directory {
        private final File dir;

        Directory(File dir) {
            this.dir = dir;
        }

        public File getDir() {
            dir.mkdirs();
            return dir;
        }

        public String getPath() {
            return dir.getAbsolutePath();
        }
    }

    private static Context context() {
        return MyApplication.getInstance();
    }

    /** The cache folder of a kind: 1 images, 2 and 5 JSON, 6 HTML; null for others. */
    public static Directory getDirectory(int type) {
        String name;
        switch (type) {
            case IMAGE_DIR:
                name = "image";
                break;
            case JSON_DIR:
                name = "json";
                break;
            case JSON_DIR_SD:
                name = "json_forever";
                break;
            case HTML_DIR:
                name = "html";
                break;
            default:
                return null;
        }
        return new Directory(new File(context().getCacheDir(), name));
    }

    /** The app's folder path below external storage. */
    public static String getAplcationDir() {
        return "/Android/data/" + context().getPackageName();
    }

    /** A folder in the app's external files (internal files when there is no external storage). */
    public static File getExternalDirectory(String name) {
        File base = context().getExternalFilesDir(null);
        File dir = new File(base == null ? context().getFilesDir() : base, name);
        dir.mkdirs();
        return dir;
    }

    public static File getInternalDirectory(String name, boolean create) {
        File dir = new File(context().getFilesDir(), name);
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Sets the file's read bits from a mode such as "644". */
    public static void chModFile(String mode, File file) {
        boolean othersRead = mode.length() == 3 && (mode.charAt(2) - '0' & 4) != 0;
        file.setReadable(true, !othersRead);
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
