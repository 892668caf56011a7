/*
 * Stand-in for the reader SDK's digest helper (com.renletro.nfc): the SHA-256 of the card data
 * read, as lower-case hex, which identifies one reading.
 */
package com.renletro.nfc;

import java.security.MessageDigest;

public class DigestUtils {
    public static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
