package com.renletro.util;

/**
 * The same hex text as CodecUtils, under the names the Bluetooth POS reader calls.
 */
public class BcdUtils {
    public static String bytesToHex(byte[] data, int separator, int offset, int length) {
        return CodecUtils.toHexString(data, separator, offset, length);
    }

    public static byte[] hexToBytes(String hex) {
        return CodecUtils.hexToBytes(hex);
    }
}
