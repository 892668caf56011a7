/*
 * Stand-in for the reader SDK's hex codec (com.renletro.codec), the version the ID-card drivers
 * call: the app's own com.renletro.util.CodecUtils does the work.
 */
package com.renletro.codec;

public class CodecUtils {
    public static byte[] hexToBytes(String hex) {
        return com.renletro.util.CodecUtils.hexToBytes(hex);
    }

    public static String toHexString(byte[] data, int separator, int offset, int length) {
        return bytesToHex(data, separator, offset, length);
    }

    public static String bytesToHex(byte[] data, int separator, int offset, int length) {
        return com.renletro.util.CodecUtils.toHexString(data, separator, offset, length);
    }
}
