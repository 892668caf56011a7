package com.weltetia.common.utils;

import java.security.MessageDigest;

/** MD5 digests as lower-case hex. */
public class MD5 {

    /** The digest of the text in the charset (the platform's when empty). */
    public static String MD5Encode(String text, String charset) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charset == null || charset.length() == 0 ? text.getBytes() : text.getBytes(charset);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
