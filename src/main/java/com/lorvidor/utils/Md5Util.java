/*
 * Produces MD5 digests as hex strings: two uppercase forms for signing and one lowercase form for
 * plain hashing. computeSignature and signParams wrap their input in a secret on both sides before
 * hashing and share bytesToHex, while md5Hex has its own lowercase converter. On failure
 * computeSignature and md5Hex log and return null, while signParams throws a RuntimeException.
 */
package com.lorvidor.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Md5Util {
    private static String TAG = "Md5";

    public static String computeSignature(long time, String appid, String secretKey) {
        String signature = null;
        StringBuffer securitySignature = new StringBuffer();
        // The hashed text is secretKey, time in decimal, appid, then secretKey again; key "k",
        // time 123 and appid "a" give "k123ak". A null argument appends the text "null".
        securitySignature.append(secretKey).append(time).append(appid)
                .append(secretKey);
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logError(TAG, e.toString());
        }
        // 生成签名
        if (algorithm != null) {
            final String securitySignatureData = securitySignature.toString();
            byte[] signatureBytes = null;
            try {
                signatureBytes = algorithm.digest(securitySignatureData
                        .getBytes("utf-8"));
                signature = bytesToHex(signatureBytes);
            } catch (UnsupportedEncodingException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        // Null when MD5 is unavailable or UTF-8 encoding fails; otherwise 32 uppercase hex
        // characters.
        return signature;
    }

    /**
     * 二进制转大写十六进制字符串
     *
     * @param bytes
     * @return
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer sig = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255; a value below 16, such as 0x0A
            // giving "a", is padded to "0a" so each byte takes two characters, then uppercased to
            // "0A".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sig.append("0").append(hex);
            } else {
                sig.append(hex);
            }
        }
        return sig.toString().toUpperCase();
    }

    public static final String SIGN_KEY = "sign_key";
    public static final String PARAMETER_KEY = "parameter_key";

    /**
     * 签名字符串
     *
     * @param parameterMap 需要签名的参数
     * @param md5Key       密钥
     */

    public static Map<String, String> signParams(Map<String, String> parameterMap, String md5Key) {
        Map<String, String> retMap = new HashMap<>();
        StringBuilder md5SignatureBase = new StringBuilder();
        StringBuilder md5Signature = new StringBuilder();
        TreeMap<String, String> sortedParameterMap = new TreeMap<String, String>();
        // Sorting by natural key order makes the signature independent of the caller's map order;
        // a null map or a null key throws NullPointerException here.
        sortedParameterMap.putAll(parameterMap);
        md5SignatureBase.append(md5Key);
        for (String key : sortedParameterMap.keySet()) {
            // Keys and values are joined with no separators: {b=2, a=1} with key "k" gives
            // "ka1b2k". A null value appends "null".
            md5SignatureBase.append(key).append(sortedParameterMap.get(key));
        }
        md5SignatureBase.append(md5Key);
        // 不输出密钥，只输出参与签名的参数名
        LogUtils.logDebug("md5Signature", "md5Signature params=" + sortedParameterMap.keySet());
        // PARAMETER_KEY holds the unhashed base string, md5Key at both ends included.
        retMap.put(Md5Util.PARAMETER_KEY, md5SignatureBase.toString());
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] signatureBytes = digest.digest(md5SignatureBase.toString().getBytes("utf-8"));
            md5Signature.append(bytesToHex(signatureBytes));
        } catch (Exception e) {
            throw new RuntimeException("sign error !");
        }
        retMap.put(Md5Util.SIGN_KEY, md5Signature.toString());
        return retMap;
    }

    public static final String md5Hex(String original) {
        final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

        try {
            // getBytes() uses the platform default charset, not the UTF-8 of the other two
            // methods, so non-ASCII input can hash differently here.
            byte[] bytes = original.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();

            int j = digest.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                int b = digest[i];
                // b is the sign-extended byte; >>> binds before &, so this takes the high nibble:
                // byte 0xF0 (-16) gives indexes 15 and 0, "f0".
                chars[k++] = HEX_CHARS[b >>> 4 & 0xf];
                chars[k++] = HEX_CHARS[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
        // Reached only after an exception, such as a null original, which is logged first.
        return null;
    }

}
