/*
 * Hash helpers built on MessageDigest. getMD5Sig returns the raw MD5 digest, byte2hex renders
 * bytes as lowercase hex, and the instance method encryptToSHA combines a SHA-1 digest with
 * byte2hex.
 */
package com.jd.b2b.component.util;

import java.security.MessageDigest;

public class Md5 {

    public static byte[] getMD5Sig(byte[] data) {

        char digits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        MessageDigest messageDigest;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);

            byte[] datas = messageDigest.digest();

            return datas;
        } catch (Exception e) {
            // Any failure yields null, so callers must check before using the result.
            return null;
        }
    }

    public static String byte2hex(byte[] b) {

        String s = "";
        String stmp="";

        for (int i = 0; i < b.length; i++) {

            // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff". A single-digit
            // result such as "a" is padded to "0a", giving two characters per byte.
            stmp=Integer.toHexString(b[i] & 0xFF);
            if (stmp.length() == 1) {

                s += "0" + stmp;
            } else {

                s += stmp;
            }
        }

        return s;
    }

    public String encryptToSHA( byte[] data) {

        String str = null;
        try {

            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(data);
            str = byte2hex(messageDigest.digest());
        } catch (Exception e) {

        }
        // On failure, encryptToSHA returns an empty string rather than null.
        if (str == null) {

            return "";
        } else {

            return str;
        }
    }
}
