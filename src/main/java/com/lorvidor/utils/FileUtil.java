/*
 * Static Android file helpers: writing streams and strings to files, reading files into strings or
 * bytes, creating parent folders, deleting trees, decoding sampled bitmaps, compressing them to
 * JPEG under a size cap, and resolving cache and public external-storage folders. File-writing
 * methods first call createFileWithParents(File), which runs createParentDir before createNewFile,
 * so the folders exist before any stream opens. Most methods catch their own exceptions and report
 * failure as a false or null return, logged through LogUtils or printStackTrace, so callers must
 * check the return value. The three decode methods share one sampling rule, and
 * compressBitmapFileToBytes passes its decoded bitmap to compressBitmapToJpeg.
 */
package com.lorvidor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * 上层文件操作类
 */
public class FileUtil {

	private static String LOG_TAG = "FileUtil";
    /**
     * Chunk size in chars for the copy loops in writeStringToFile and readFileToString.
     */
    private final static int BUFFER_SIZE = 8192;

    //外部存储路径
    private static String IMAGE_DIR_PATH = "/jmworkstation/image";
    /**
     * Paths relative to the public external storage root; the getters at the end of the class
     * resolve them without creating any folder.
     */
    private static String LAUNCH_IMAGE_DIR_PATH = "/jmworkstation/image/launch";//启动页广告图片保存
    private static String LOG_DIR_PATH = "/jmworkstation2/log";
    private static String CRASH_DIR_PATH = "/jmworkstation/crash";
    private static String PLUGIN_DEBUG_DIR_PATH ="/jmworkstation/plugin_debug";
    private static String PLUGIN_DEBUG_LOG_DIR_PATH ="/jmworkstation/plugin_debug/log";
    private static String EXPRESS_DIR_PATH ="/jmworkstation/express";

    private static String PLUGINS_DIR_NAME = "plugins";//插件

    /**
     * 将输入流写入文件，已存在的文件会先删除
     */
    public static boolean writeStreamToFile(InputStream inputStream, File file) {
        // Stays false unless the input is non-null and copied to end of stream without an
        // IOException; a null stream leaves the file untouched.
        boolean result = false;
        if (inputStream != null) {
            FileOutputStream outputStream = null;
            try {
                // A missing file gets its parent folders and an empty file; an existing file is
                // deleted, and the FileOutputStream below recreates it empty.
                if (!file.exists()) {
                    createFileWithParents(file);
                } else {
                    file.delete();
                }
                // The copy runs in 1024-byte chunks, so a 2500-byte stream is written as 1024,
                // 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                outputStream = new FileOutputStream(file);
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    LogUtils.logDebug(LOG_TAG, "numread=" + read);
                    outputStream.write(buffer, 0, read);
                }
                result = true;
            } catch (FileNotFoundException e) {
                LogUtils.logError(LOG_TAG, e.toString());
            } catch (IOException e) {
                LogUtils.logError(LOG_TAG, e.toString());
            } finally {
                // Only the output stream is closed here; the caller's input stream stays open.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        LogUtils.logError(LOG_TAG, e.toString());
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将字符串写入文件，全部写入时返回true
     */
    public static boolean writeStringToFile(File file, String content, boolean append) {
        BufferedWriter writer = null;
        boolean result = false;
        BufferedReader reader = null;
        try {
            if (!file.exists()) {
                createFileWithParents(file);
            }
            // Counts chars copied; the result is true only when this equals content.length(), so a
            // 10000-char string copied as 8192 + 1808 gives true, and empty content gives true
            // with nothing written.
            int total = 0;
            // Rechecked because createFileWithParents can fail; the copy is then skipped, total
            // stays 0, and only empty content still returns true.
            if (file.exists()) {
                reader = new BufferedReader(new StringReader(content));
                // With append true the text goes after the existing content; with false the file
                // is truncated first.
                writer = new BufferedWriter(new FileWriter(file, append));
                char[] buffer = new char[BUFFER_SIZE];
                int read;
                while ((read = reader.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    writer.write(buffer, 0, read);
                    total += read;
                }
                writer.flush();
            }
            if (content.length() == total) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.toString());
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                LogUtils.logError(LOG_TAG, e.toString());
            }
        }
        return result;
    }

    /**
     * 读取文件内容为字符串，encoding为null时使用默认编码
     */
    public static String readFileToString(File file, String encoding) {
        // Stays null when the file is missing or reading fails; an empty file yields an empty
        // string.
        String result = null;
        if (file.exists()) {
            StringWriter stringWriter = new StringWriter();
            BufferedWriter writer = null;
            InputStreamReader inputReader = null;
            BufferedReader reader = null;
            try {
                // A null encoding uses the platform default charset; an unknown charset name
                // throws UnsupportedEncodingException, an IOException, so the method returns null.
                if (encoding == null) {
                    inputReader = new InputStreamReader(new FileInputStream(file));
                } else {
                    inputReader = new InputStreamReader(new FileInputStream(file), encoding);
                }
                reader = new BufferedReader(inputReader);
                writer = new BufferedWriter(stringWriter);
                char[] buffer = new char[BUFFER_SIZE];
                int read;
                while ((read = reader.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    writer.write(buffer, 0, read);
                }
                // The flush moves chars still held in the BufferedWriter into the StringWriter;
                // without it, toString could return a truncated result.
                writer.flush();
                result = stringWriter.toString();
            } catch (FileNotFoundException e) {
                LogUtils.logError(LOG_TAG, e.toString());
            } catch (IOException e) {
                LogUtils.logError(LOG_TAG, e.toString());
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputReader != null) {
                        inputReader.close();
                    }
                    if (stringWriter != null) {
                        stringWriter.close();
                    }
                } catch (IOException e) {
                    LogUtils.logError(LOG_TAG, e.toString());
                }
            }
        }
        // Logs the whole file content at debug level, including the null result.
        LogUtils.logDebug(LOG_TAG, "readFileToString.file = " + file + ", encoding = " + encoding + ", result = " + result);
        return result;
    }

    /**
     * With isDir true the whole path is created as folders; otherwise only the parent folders are
     * created and the file itself is not. The mkdirs results are not checked.
     */
    public static File createFileWithParents(String filepath, boolean isDir) {
        File file = new File(filepath);
        if (isDir) {
            file.mkdirs();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file = new File(file.getAbsolutePath());
            }
        }
        return file;
    }

    /**
     * 读取私有目录下的jingmai.js
     */
    public static String readJingmaiData() {
        // Reads a fixed absolute path in the app's private data folder and decodes the bytes with
        // the platform default charset; returns null if the file is missing or unreadable.
        FileInputStream inputStream = null;
        try {
            File file = new File("/data/data/com.jd.jmworkstation/jingmai.js");
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int n = 0;
            int total = 0;
            // Grows as needed, so files larger than the 4096-byte buffer are read in full across
            // several reads.
            ByteArrayOutputStream output = new ByteArrayOutputStream(buffer.length);
            while (-1 != (n = inputStream.read(buffer))) {
                output.write(buffer, 0, n);
                total += n;
            }
            LogUtils.logDebug("getData", "read " + total + " byte");
            return new String(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 写入jingmai.js数据到私有目录中
     */
    public static void writeJingmaiData(String data) {
        // Overwrites the same fixed path as readJingmaiData, encoding with the default charset;
        // errors, including a null data argument, are only printed.
        FileOutputStream outputStream = null;
        try {
            File file = new File("/data/data/com.jd.jmworkstation/jingmai.js");
            outputStream = new FileOutputStream(file);
            outputStream.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true if the file already exists or was created after its parent folders were made;
     * returns false if a parent folder can't be made or createNewFile fails.
     */
    public static boolean createFileWithParents(File file) {

        boolean result = createParentDir(file);
        try {
            if (result && !file.exists()) { // 如果资源已存在，就不再重复创建
                result = file.createNewFile();
            }
        } catch (IOException e) {
            result = false;
            LogUtils.logError("FileUtils", e.toString());
        }

        return result;
    }

    public static boolean createParentDir(File file) {

        // Returns true without any change when the file exists or its parent folder exists; only a
        // missing parent triggers mkdirs, whose result is returned.
        boolean result = true;
        if (!file.exists()) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                result = dir.mkdirs();
                LogUtils.logDebug(LOG_TAG, "createParentDir.dir = " + dir + ", isMkdirs = " + result);
            }
        }
        return result;
    }

    /**
     * Deletes a plain file directly and ignores null; for a folder, it removes every child but
     * leaves the folder itself in place, unlike deleteDirectory.
     */
    public static void deleteRecursively(File directoryOrFile) {

        if (directoryOrFile != null && directoryOrFile.isDirectory()) {
            File[] listFiles = directoryOrFile.listFiles();
            if (listFiles != null){
                for (int i = 0; i < listFiles.length; i ++){
                    if (listFiles[i] == null){
                        continue;
                    }
                    deleteRecursively(listFiles[i]);
                    // A child that was a file is already gone after the recursive call; a child
                    // folder is deleted here once the recursion has emptied it.
                    if (listFiles[i].listFiles() == null || listFiles[i].listFiles().length == 0){
                        listFiles[i].delete();
                    }
                }
            }
        } else if (directoryOrFile != null){
            directoryOrFile.delete();
        }
    }

    /**
     * 压缩Bitmap并转换为byte数组
     *
     * @param path
     * @return
     */
    public static byte[] compressBitmapFileToBytes(String path) {
        //防止OOM，两次解码图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the full decode.
        options.inJustDecodeBounds = true;//只返回图片的大小
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;//才返回真正的图片

        //计算SampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int targetWidth = 480;
        int targetHeight = 800;

        // Landscape images wider than 480 are scaled by width and portrait images taller than 800
        // by height; for example, 2000x1000 gives (int)(2000/480f)=4 and 1080x1920 gives
        // (int)(1920/800f)=2. Square or small images fall through to 1.
        int sampleSize = 0;
        if (width > height && width > targetWidth) {//横屏幕宽度缩放
            sampleSize = (int) (options.outWidth / (float) targetWidth);
        } else if (width < height && height > targetHeight) {//竖屏幕高度缩放
            sampleSize = (int) (options.outHeight / (float) targetHeight);
        }
        // Also covers a failed bounds pass, where outWidth and outHeight are -1 and neither branch
        // runs; the second decode then returns null, and compressBitmapToJpeg returns null.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return compressBitmapToJpeg(bitmap);
    }

    /**
     * Uses the same bounds pass and 480/800 sampling as compressBitmapFileToBytes and returns the
     * decoded Bitmap, or null if the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        //计算SampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int targetWidth = 480;
        int targetHeight = 800;

        int sampleSize = 0;
        if (width > height && width > targetWidth) {//横屏幕宽度缩放
            sampleSize = (int) (options.outWidth / (float) targetWidth);
        } else if (width < height && height > targetHeight) {//竖屏幕高度缩放
            sampleSize = (int) (options.outHeight / (float) targetHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Uses the same sampling as decodeSampledBitmap and gives the same result for a given path.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        //计算SampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        int targetWidth = 480;
        int targetHeight = 800;

        int sampleSize = 0;
        if (width > height && width > targetWidth) {//横屏幕宽度缩放
            sampleSize = (int) (options.outWidth / (float) targetWidth);
        } else if (width < height && height > targetHeight) {//竖屏幕高度缩放
            sampleSize = (int) (options.outHeight / (float) targetHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeFile(path, options);
    }


    public static byte[] readFileToBytes(String filePath) {
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            // Sizes the array from available() and fills it with a single read call; any
            // exception, including a missing file, gives null with nothing logged.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return buffer;
        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    /**
     * 压缩Bitmap并转换为byte数组 存储JPEG格式的图片，保证其在512KB以内
     *
     * @param bit
     * @return
     */
    public static byte[] compressBitmapToJpeg(Bitmap bit) {
        if (null == bit) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality for the loop; each pass re-encodes at this value and then lowers it by 10.
        int options = 100;
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division means output passes once it is below 513 * 1024 = 525312 bytes. A
        // bitmap that is too large at quality 100 is encoded at 100 again on the first pass, then
        // at 90, 80 and so on until it fits.
        while (baos.toByteArray().length / 1024 > 512) {
            baos.reset();
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * 外部存储是否已经被挂载，判断的是sd卡的存储
     */
    public static boolean isExternalStorageMounted() {
        // A read-only card reports MEDIA_MOUNTED_READ_ONLY, so it counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Prefers the app's external cache folder when storage is mounted and that folder is
     * available; otherwise it uses the internal cache folder. A null context returns an empty
     * string.
     */
    public static String getCacheDirPath(Context context) {
        String cachePath = "";
        if (FileUtil.isExternalStorageMounted()&&context!=null&&context.getExternalCacheDir()!=null) {
            cachePath = context.getExternalCacheDir().getPath();
        }else if(context!=null){
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Creates missing folders without checking the mkdirs result and returns the absolute form,
     * which drops the trailing separator the callers append; if an exception occurs, the path is
     * returned unchanged.
     */
    private static String ensureDirAndGetPath(String dirPath) {
        String path = dirPath;
        try {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            path = dirFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 图片缓存的存储路径
     */
    public static String getImageCachePath(Context context) {
        // With a null context the cache path is empty, so this resolves to /img/ at the filesystem
        // root.
        String pathRes = getCacheDirPath(context) + File.separator + "img" + File.separator;
        return ensureDirAndGetPath(pathRes);
    }

    /**
     * 图片裁剪的存储路径
     */
    public static String getImageCropCachePath(Context context) {
        String pathRes = getCacheDirPath(context) + File.separator + "imgCrop" + File.separator;
        return ensureDirAndGetPath(pathRes);
    }

    /**
     * Removes children depth-first and then the folder itself; exceptions are printed and stop
     * further deletion.
     */
    public static void deleteDirectory(File file) {
        try {
            if (file.isFile()) {
                file.delete();
                return;
            }

            if (file.isDirectory()) {
                File[] childFile = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }

                for (int i = 0; i < childFile.length; i++) {
                    deleteDirectory(childFile[i]);
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The third argument is the append flag of FileOutputStream: true adds to the end and false
     * truncates. The parent folder must already exist, or the FileNotFoundException is only
     * printed.
     */
    public static void writeTextToPath(String path, String sourceText, boolean flushGEchoConfig) {
        FileOutputStream saveGEchoFOS = null;
        try {
            saveGEchoFOS = new FileOutputStream(path, flushGEchoConfig);
            saveGEchoFOS.write(sourceText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (saveGEchoFOS != null)
                    saveGEchoFOS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getExternalLogDir() {
        return Environment.getExternalStoragePublicDirectory(LOG_DIR_PATH);
    }

    public static File getExternalLogSubDir(String subDir) {
        // The sub-folder name is joined with "/", so a nested value such as "a/b" resolves two
        // levels down.
        return Environment.getExternalStoragePublicDirectory(LOG_DIR_PATH + "/" + subDir);
    }

    public static File getCrashDir() {
        return Environment.getExternalStoragePublicDirectory(CRASH_DIR_PATH);
    }

    public static File getImageDir() {
        return Environment.getExternalStoragePublicDirectory(IMAGE_DIR_PATH);
    }

    /**
     * 启动广告图片地址
     */
    public static File getLaunchImageDir() {
        return Environment.getExternalStoragePublicDirectory(LAUNCH_IMAGE_DIR_PATH);
    }

    public static File getPluginDebugDir() {
        return Environment.getExternalStoragePublicDirectory(PLUGIN_DEBUG_DIR_PATH);
    }

    public static File getPluginDebugLogDir() {
        return Environment.getExternalStoragePublicDirectory(PLUGIN_DEBUG_LOG_DIR_PATH);
    }

    public static File getExpressDir(){
        return Environment.getExternalStoragePublicDirectory(EXPRESS_DIR_PATH);
    }
}
