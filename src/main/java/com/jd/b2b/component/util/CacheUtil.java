/*
 * Measures and empties the app's on-disk caches: context.getCacheDir() plus the three FileService
 * directories held in static fields. cleanCache deletes those four trees through the recursive
 * deleteFile. getCacheTotalSize sums the same four trees with the recursive getFilelSize, adds the
 * Glide cache size and formats the total in megabytes. The directory handles are resolved once,
 * when the class loads, and both paths reuse them.
 */
package com.jd.b2b.component.util;

import android.content.Context;

import com.weltetia.common.utils.FileService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @desc 缓存清理
 * Glide 缓存（glide缓存和用户缓存）， html 缓存（h5 网页缓存位置），系统默认的缓存（getCacheDir）
 */
public class CacheUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved at class load; the cleaning code skips a null directory or a null path instead of
     * deleting it.
     */
    private static final FileService.Directory HTML_DIR = FileService.getDirectory(6); // 获取的是html缓存地址
    private static final FileService.Directory JSON_DIR_SD = FileService.getDirectory(5);
    private static final FileService.Directory IMAGE_DIR = FileService.getDirectory(1);

    /**
     * 清除html、json、图片缓存及默认缓存
     */
    public static void cleanCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1872, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        cleanMemoryCache(context);   // getCacheDir
        cleanSDCardCache();
    }

    /**
     * 清楚内存缓存
     *
     * @param context
     */
    private static void cleanMemoryCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1873, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the cache directory itself as well as its contents, because deleteFile deletes
        // each directory after emptying it.
        deleteFile(context.getCacheDir());
    }

    /**
     * 清理UserClear缓存,（html_cache,json_cache,images_cache）
     */
    private static void cleanSDCardCache() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(HTML_DIR != null && HTML_DIR.getPath() != null){
            deleteFile(new File(HTML_DIR.getPath()));
        }
        if(JSON_DIR_SD != null && JSON_DIR_SD.getPath() != null){
            deleteFile(new File(JSON_DIR_SD.getPath()));
        }
        if(IMAGE_DIR != null && IMAGE_DIR.getPath() != null){
            deleteFile(new File(IMAGE_DIR.getPath()));
        }
    }

    /**
     * 清空缓存的文件夹（包括子目录）
     *
     * @param file 要清空的文件
     */
    private static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1875, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A path that is neither a file nor a directory, such as one that does not exist, falls
        // through both branches and nothing happens.
        if (file.isFile()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            // listFiles returns null for a directory that cannot be read; both that case and an
            // empty directory go straight to deleting the directory.
            if (files == null || files.length == 0) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Children are deleted depth-first before their parent, because File.delete cannot
            // remove a directory that still has entries.
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拿到某个文件夹的大小
     *
     * @param f 目录的文件
     * @return long : 返回目录的大小
     */
    private static long getFilelSize(File f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 1876, new Class[]{File.class}, Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        long size = 0;
        // A null or missing file counts as 0 bytes, and so does a directory that cannot be listed.
        if (f != null) {
            if (f.exists()) {
                if (f.isDirectory()) {
                    File[] flist = f.listFiles();
                    if (flist != null) {
                        for (int i = 0; i < flist.length; i++) {
                            if (flist[i].isDirectory()) {
                                // Subdirectories recurse; plain files add their length in bytes.
                                size = size + getFilelSize(flist[i]);
                            } else {
                                size = size + flist[i].length();
                            }
                        }
                    }
                } else {
                    size = size + f.length();
                }
            }
        }
        return size;
    }

    /**
     * - 获取缓存大小   默认缓存大小+HTML缓存大小 + JSON缓存大小 + 图片缓存大小 + Glide缓存大小
     *
     * @param context 上下文对象
     * @return String : 返回缓存大小（保留2位小数）+ M
     */
    public static String getCacheTotalSize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1877, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long size = 0;// 文件大小

        if (HTML_DIR != null) {
            size = size + getFilelSize(new File(HTML_DIR.getPath()));
        }

        if (JSON_DIR_SD != null) {
            size = size + getFilelSize(new File(JSON_DIR_SD.getPath()));
        }

        if (IMAGE_DIR != null) {
            size = size + getFilelSize(new File(IMAGE_DIR.getPath()));
        }

        // The app cache directory is counted only when a context is given.
        if (context != null) {
            size = size + getFilelSize(context.getCacheDir());
        }

        // If Glide's size lookup fails, the error is printed and Glide is left out of the total
        // instead of failing the whole call.
        try {
            size = size + GlideCatchUtil.getInstance().getCacheSizeNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double cacheSize = 0;

        // 所有的缓存size
        cacheSize = size / (1024.0 * 1024.0);
        return new DecimalFormat("#0.00").format(cacheSize) + "M";
    }
}
