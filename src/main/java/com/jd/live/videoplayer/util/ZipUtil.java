/*
 * Compresses files or directory trees into zip archives, extracts archives, and inflates raw
 * deflate-compressed byte arrays. There are two directory routes. zipDirectory recurses through
 * zip and writes each entry relative to the root. zipDir first collects relative paths into the
 * static sFileList using the static sFileSrc, and then writes them, so all zipDir calls share that
 * state. zipDirectory and unzip pass IOException to the caller, while zipDir and zipSingleFile
 * print it and return.
 */
package com.jd.live.videoplayer.util;

import com.jd.live.videoplayer.log.AppLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static final String TAG = "ZipUtil";
    /**
     * Filled by generateFileList and read by zipDir; zipDir clears it at the start of each call.
     */
    private static List<String> sFileList = new ArrayList<String>();

    // zipDir时的源目录
    private static String sFileSrc;


    //将压缩过的数据进行解压  
    /**
     * 对给定的字节数组进行解压缩
     *
     * @param date 需要解压缩的字节数组
     * @return 解压缩后的字节数组
     */
    public static byte[] inflate(byte[] date) {
        // Stays null when the data is not valid deflate input, because DataFormatException is
        // caught.
        byte[] result = null;
        //创建解神器 并传入需要解压缩的字节数组
        Inflater decompresser = new Inflater();
        try {
            decompresser.setInput(date, 0, date.length);

            //用于存储解压缩后的数据
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            // Starts at -1 so that the loop runs at least once.
            int resultLenght = -1;

            //循环解压缩直到数据解压缩完毕
            while (resultLenght != 0) {
                // The loop ends when inflate returns 0, which happens once output is finished or
                // more input is needed; 10000 output bytes arrive as 4096, 4096, 1808 and then 0.
                resultLenght = decompresser.inflate(buffer, 0, buffer.length);
                bos.write(buffer, 0, resultLenght);
            }
            //把解压缩后的数据存储到字节数组中
            result = bos.toByteArray();
        } catch (DataFormatException e) {
            e.printStackTrace();
        } finally {
            // end() frees the native zlib memory whether inflation succeeded or not.
            decompresser.end();
        }
        return result;
    }

    /**
     * 将目录下的所有文件压缩到zipPath，条目路径相对于srcDir
     *
     * @param srcDir 要压缩的目录
     * @param zipPath 压缩文件路径
     * @throws java.io.IOException
     */
    public static final void zipDirectory(File srcDir, String zipPath) throws IOException {
        // Closing in finally also writes the archive's central directory, so the zip is finished
        // even when zip throws.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // 压缩目录
            zip(srcDir, srcDir, zos);
        } finally {
            zos.close();
        }
    }

    //zipDir的辅助方法，获得文件相对于源目录的路径
    private static String generateZipEntry(String file) {
        // Removes the source directory and one separator; with sFileSrc "/a/logs",
        // "/a/logs/x/y.txt" becomes "x/y.txt". This assumes srcDir is absolute and has no trailing
        // separator, as it is compared with getAbsoluteFile().
        return file.substring(sFileSrc.length() + 1, file.length());
    }

    //zipDir的辅助方法，获得文件列表
    private static void generateFileList(File node) {
        //add file only
        if (node.isFile()) {
            sFileList.add(generateZipEntry(node.getAbsoluteFile().toString()));
        }

        if (node.isDirectory()) {
            String[] subNote = node.list();
            for (String filename : subNote) {
                generateFileList(new File(node, filename));
            }
        }
    }

    public static void zipDir(String srcDir, String zipPath) {
        sFileSrc = srcDir;
        if (sFileList == null) {
            sFileList = new ArrayList<>();
        } else {
            sFileList.clear();
        }
        generateFileList(new File(srcDir));
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream in = null;
        try {
            fos = new FileOutputStream(zipPath);
            zos = new ZipOutputStream(fos);
            AppLog.debug(TAG, "Output to Zip : " + zipPath);
            for (String file : sFileList) {
                AppLog.debug(TAG, "File Added : " + file);
                ZipEntry ze = new ZipEntry(file);
                zos.putNextEntry(ze);
                in = new FileInputStream(srcDir + File.separator + file);
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                in.close();
            }
            // putNextEntry closes the previous entry by itself, so an explicit closeEntry is
            // needed only after the last file.
            zos.closeEntry();
            zos.close();
            AppLog.debug(TAG, "Done");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closes whatever an exception left open; closing streams that were already closed on
            // the success path is allowed.
            closeQuietly(in);
            closeQuietly(zos);
            closeQuietly(fos);
        }
    }

    public static void zipSingleFile(String srcFile, String zipPath) {
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream in = null;
        try {
            fos = new FileOutputStream(zipPath);
            zos = new ZipOutputStream(fos);
            AppLog.debug(TAG, "Output to Zip : " + zipPath);
            AppLog.debug(TAG, "File Added : " + srcFile);
            // The entry name is srcFile exactly as passed, so a full path becomes the full entry
            // path inside the archive.
            ZipEntry ze = new ZipEntry(srcFile);
            zos.putNextEntry(ze);
            in = new FileInputStream(srcFile);
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            in.close();

            zos.closeEntry();
            zos.close();
            AppLog.debug(TAG, "Done!");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(zos);
            closeQuietly(fos);
        }

    }


    /**
     * 递归压缩目录下的文件
     *
     * @param dir        当前要压缩的目录
     * @param srcRootDir 压缩的根目录，条目路径相对于它
     * @param zos        压缩文件存储对象
     * @throws java.io.IOException
     */
    private static final void zip(File dir, File srcRootDir, ZipOutputStream zos) throws IOException {
        File[] childFileList = dir.listFiles();
        byte[] data = new byte[4096];
        if (childFileList != null) {
            int length = childFileList.length;
            for (int n = 0; n < length; n++) {
                if (!childFileList[n].isDirectory()) {
                    // 如果是文件，则直接压缩该文件
                    FileInputStream in = new FileInputStream(childFileList[n]);
                    try {
                        // The name is the file path minus the root path and one separator; empty
                        // directories produce no entries at all.
                        zos.putNextEntry(new ZipEntry(childFileList[n].getPath().substring(srcRootDir.getPath().length() + 1)));
                        int count;
                        while ((count = in.read(data)) != -1) {
                            zos.write(data, 0, count);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    zip(childFileList[n], srcRootDir, zos);
                }
            }
        }
    }


    /**
     * 解压zip文件到指定目录
     *
     * @param zipFile 被解压文件
     * @param outDir  输出解压后文件的目录
     * @throws java.io.IOException
     */
    public static final void unzip(File zipFile, File outDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        InputStream in = null;
        BufferedOutputStream bos = null;
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Canonical paths resolve ".." segments and symbolic links, so the check below
            // compares real locations.
            String canonicalOutDir = outDir.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File destinationFilePath = new File(outDir, entry.getName());
                // 防止条目路径跳出输出目录
                String canonicalDest = destinationFilePath.getCanonicalPath();
                // The separator is appended so that "/out" does not accept "/out2/x"; an entry
                // "../x" under "/out" resolves to "/x" and is rejected.
                if (!canonicalDest.equals(canonicalOutDir)
                        && !canonicalDest.startsWith(canonicalOutDir + File.separator)) {
                    throw new IOException("Illegal zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) { // zip中的目录
                    if (!destinationFilePath.exists()) {
                        destinationFilePath.mkdir();
                    }
                    continue;
                }

                // 创建一个目录(递归创建,new File(outDir, entry.getName())返回的文件路径有可能不存在)
                if (!destinationFilePath.getParentFile().exists()) {
                    destinationFilePath.getParentFile().mkdirs();
                }

                in = zip.getInputStream(entry);
                // Entries may come before their directory entries, which is why parent directories
                // were created just above.
                bos = new BufferedOutputStream(new FileOutputStream(destinationFilePath));
                int count, bufferLen = 1024 * 4;
                byte data[] = new byte[bufferLen];
                while ((count = in.read(data, 0, bufferLen)) != -1) {
                    bos.write(data, 0, count);
                }
                // Streams are closed per entry, but the variables remain so that finally can close
                // the last pair if a copy fails.
                in.close();
                bos.close();
            }
        } finally {
            closeQuietly(in);
            closeQuietly(bos);
            zip.close();
        }
    }

    /**
     * Null is skipped and close failures are ignored, so cleanup never hides an exception thrown
     * earlier.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
