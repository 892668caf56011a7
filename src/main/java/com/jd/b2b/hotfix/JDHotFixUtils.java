/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB blocks and returning the
 * digest as hex text.
 */
package com.jd.b2b.hotfix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class JDHotFixUtils {
    /** The file's md5 as lowercase hex; null when it can't be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff and padding to two digits keeps each byte at two characters:
                // 0x0a gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing file, a read error or a missing MD5 algorithm all end up here.
            return null;
        }
    }
}
