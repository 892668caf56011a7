package performance.jd.jdreportperformance.common.utils;

import java.security.MessageDigest;

public class Md5Encrypt {
    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits; "" if it can't be made. */
    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(CommonUtil.CHARSET_NAME))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
