package thirdparty.sdk.common.util.digest;

import java.security.MessageDigest;

public class Md5Util2 {
    /** The MD5 of the text's UTF-8 bytes as lowercase hex; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
