/*
 * Stand-in for the reader SDK's cipher for the registration password (com.renletro.crypto):
 * AES (ECB, PKCS#5 padding) under the password key, the counterpart of
 * com.renletro.codec.CipherUtils.decrypt.
 */
package com.renletro.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    public byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
