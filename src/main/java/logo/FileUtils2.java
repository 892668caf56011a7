/*
 * Small file helpers that read and write whole files as bytes or text. They return null, empty, or
 * false instead of throwing, and print errors only when DebugConfig.DEBUG is on.
 */
package logo;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * utils
 *
 */
public class FileUtils2 {

    private static final String TAG = "FileUtils";

    public static void delete(File file) {
        if ((file != null) && (file.exists())) {
            file.delete();
        }
    }

    /**
     * Returns null when the file is null, missing or unreadable; otherwise the full contents, read
     * in 1024-byte chunks.
     */
    public static byte[] readBytes(File file) {
        byte[] result = null;

        if ((file != null) && (file.exists())) {
            ByteArrayOutputStream baos = null;
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                baos = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = bis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }

                result = baos.toByteArray();
            } catch (IOException e) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace();
                }
            } finally {
                // Both streams are closed in finally, so a read failure partway through still
                // releases the file handle.
                FileUtils2.closeQuietly(bis);
                FileUtils2.closeQuietly(baos);
            }
        }

        return result;
    }

    /**
     * FileOutputStream without an append flag truncates, so this replaces the whole file. Returns
     * true only when write and flush both finish.
     */
    public static boolean writeBytes(File file, byte[] valueData) {
        boolean success = false;

        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new FileOutputStream(file));
            dos.write(valueData);
            dos.flush();
            success = true;
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            FileUtils2.closeQuietly(dos);
        }

        return success;
    }

    public static boolean writeString(File file, String text) {
        // getBytes() uses the platform default charset, and readTextOrEmpty decodes with the same
        // default, so a write and a read on one device match.
        return writeBytes(file, text.getBytes());
    }

    public static String readText(File file) {
        return readTextOrEmpty(file);
    }

    /**
     * Turns readBytes' null (missing or unreadable file) into the empty string.
     */
    public static String readTextOrEmpty(File file) {
        String fileContent = "";

        byte[] contentData = readBytes(file);
        if (contentData != null) {
            fileContent = new String(contentData);
        }

        return fileContent;
    }

    public static boolean createFileIfAbsent(File file) {
        // Starts as true, so a file that already exists counts as success without being touched.
        boolean success = true;

        if (!file.exists()) {
            try {
                success = file.createNewFile();
            } catch (IOException e) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace();
                }

                success = false;
            }
        }

        return success;
    }

    /**
     * Swallows close failures so that cleanup in a finally block cannot hide the original error.
     */
    public static void closeQuietly(Closeable resource) {
        try {
            if (resource != null) {
                resource.close();
            }
        } catch (IOException e) {
            if (DebugConfig.DEBUG) {
                Log.w(TAG, "Failed to close the target", e);
            }
        }
    }
}
