package jd.cdyjy.jimcore.core.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the pin sent at login; the result is Base64 text.
 */
public class AESUtils {

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.NO_WRAP);
    }
}
