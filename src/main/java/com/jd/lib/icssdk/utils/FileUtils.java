/*
 * Named folders under the app's external files directory, falling back to internal files when that
 * directory is unavailable; dir creates each folder on first use. The camera helpers keep the last
 * generated picture URI in a static field so that it can be read back after the camera returns.
 * clear removes the files directly inside a folder.
 */
package com.jd.lib.icssdk.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Random;

import jd.cdyjy.jimcore.App;

/**
 * Folders of the chat: saved and cached pictures, voice files, the chat page's static package and
 * the last camera picture.
 */
public class FileUtils {
    /**
     * Set only by createLastCameraUri; null until then, and lost if the process restarts.
     */
    private static Uri sLastCameraUri;

    private static File dir(String name) {
        File dir = new File(App.getAppContext().getExternalFilesDir(null) != null
                ? App.getAppContext().getExternalFilesDir(null) : App.getAppContext().getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getImageDir() {
        return dir("ics_image");
    }

    public static File getStaticPackageDir() {
        return dir("ics_static_package");
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Letters, digits, dot, dash and underscore stay; every other character becomes "_". */
    public static String filterSpecialAsscii(String name) {
        // Example: "my photo(1).jpg" becomes "my_photo_1_.jpg".
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** A new file for the camera's next picture. */
    public static Uri createLastCameraUri() {
        // The current time in milliseconds names the file, so two calls within the same
        // millisecond share a name.
        sLastCameraUri = Uri.fromFile(new File(dir("ics_camera"), "IMG_" + System.currentTimeMillis() + ".jpg"));
        return sLastCameraUri;
    }

    public static Uri getLastCameraUri() {
        return sLastCameraUri;
    }

    public static void removeAllImageCache() {
        clear(getImageDir());
        clear(dir("ics_camera"));
    }

    public static void removeAllAudioFile() {
        clear(dir("ics_audio"));
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only direct children are deleted; a subfolder is removed only if it is empty,
                // and failed deletes are ignored.
                f.delete();
            }
        }
    }
}
