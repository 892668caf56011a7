package com.renletro.util;

public class ByteUtils {
    /** The unsigned number in length bytes from offset, most significant byte first when bigEndian. */
    public static int bytesToInt(boolean bigEndian, int offset, int length, byte[] data) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = data[offset + (bigEndian ? i : length - 1 - i)] & 0xFF;
            value = value << 8 | b;
        }
        return value;
    }
}
