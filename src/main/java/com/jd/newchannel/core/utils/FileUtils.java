/*
 * Captures a View as a PNG in the app's external "image" folder, then registers it with the system
 * gallery. The path goes from viewSaveToImage through getBitmap, the file write, and
 * insertImageToSystem, which uses getFileName for the gallery title. getUrlSuffix is a separate
 * helper that pulls an extension-like piece out of a URL.
 */
package com.jd.newchannel.core.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jd.newchannel.core.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 文件操作工具类
 *
 */

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns the absolute path of the written PNG, or null if external storage is not mounted or
     * any step of the write throws. The file name ends in "share_skuid_" plus skuid and ".png", so
     * a second call with the same skuid overwrites the earlier image.
     */
    public static String viewSaveToImage(View view,String skuid) {
        Bitmap bitmap = getBitmap(view);
        String imagePath;
        FileOutputStream fos = null;
        try {
            // The view is already captured at this point, so the bitmap is built even when this
            // check then returns null.
            if (!Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Log.i(TAG, "无法保存图片，请检查手机是否有sd卡!");
                return null;
            }

            File file = new File(AppConfig.getContext().getExternalFilesDir("image").getPath() +
                    "/share_skuid_" + skuid + ".png");

            fos = new FileOutputStream(file);
            imagePath = file.getAbsolutePath();
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//bitmap写进fos里
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        Log.i(TAG, "imagePath=" + imagePath);
        // Runs only after the stream is closed, so the gallery sees the finished file.
        insertImageToSystem(imagePath);
        return imagePath;
    }

    private static Bitmap getBitmap(View view) {
        //开启视图缓存绘图
        view.setDrawingCacheEnabled(true);
        // 设置清晰度
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //设置背景颜色
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        view.buildDrawingCache();
        // The bitmap is made from the cache before the cache is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        //关闭视图缓存绘图
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }
    // 最后通知图库更新
    private static void insertImageToSystem(String imagePath) {
        // An empty or null path means nothing was saved, so the gallery is not touched.
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(AppConfig.getContext()
                            .getContentResolver(),
                    imagePath, getFileName(imagePath), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even if insertImage failed with FileNotFoundException.
        AppConfig.getContext().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(imagePath))));
    }

    /**
     * Drops any query part, then takes the text after the last "/", e.g. "/x/y.png?v=1" becomes
     * sub "/x/y.png", start 2, result "y.png".
     */
    private static String getFileName(String pathandname) {
        String sub = pathandname;
        if (pathandname.contains("?")) {
            int i = pathandname.indexOf("?");
            sub = pathandname.substring(0, i);
        }
        int start = sub.lastIndexOf("/");
        return pathandname.substring(start + 1, sub.length());
    }

    public static String getUrlSuffix(String url) {
        if (!TextUtils.isEmpty(url)) {
            String suffix = url.substring(url.lastIndexOf("/") + 1, url.length());
            String[] split = suffix.split("\\.");
            if (split != null && split.length > 1) {
                if (!TextUtils.isEmpty(split[1])) {
                    return split[1];
                }
            }
        }
        return "";
    }
}
