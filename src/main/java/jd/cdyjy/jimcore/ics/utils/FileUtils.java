package jd.cdyjy.jimcore.ics.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import jd.cdyjy.jimcore.App;

/**
 * Files of the picture upload: the scaled-down copy that is sent goes to a temp folder.
 */
public class FileUtils {

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /** The pictures folder of the shared storage. */
    public static String getSDCardFile() {
        return android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public static File getTempImageDir() {
        File dir = new File(App.getAppContext().getCacheDir(), "ics_temp_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The picture decoded at the smallest power-of-two step that keeps it under maxPixels. */
    public static Bitmap getSendBitmapFromFile(File file, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static void save(String path, Bitmap bmp) throws java.io.IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            out.close();
        }
    }
}
