/*
 * Stand-in for the reader SDK's cipher (com.renletro.codec): the card data of a debug or
 * region-keyed reader comes AES-encrypted (ECB, PKCS#5 padding) under the region key.
 */
package com.renletro.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /** The plain data, or the data unchanged if it can't be decrypted with this key. */
    public byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }
}
