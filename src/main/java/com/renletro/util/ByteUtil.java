package com.renletro.util;

public class ByteUtil {
    /** Upper-case hex of all the bytes. */
    public static String bytesToString(byte[] data) {
        return CodecUtils.toHexString(data, 0, 0, data.length);
    }
}
