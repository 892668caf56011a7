/*
 * Stand-in for the reader SDK's byte helper (com.renletro.convert): the app's own
 * com.renletro.util.ByteUtils does the work.
 */
package com.renletro.convert;

public class ByteUtils {
    public static int bytesToInt(boolean bigEndian, int offset, int length, byte[] data) {
        return com.renletro.util.ByteUtils.bytesToInt(bigEndian, offset, length, data);
    }

    public static int toInt(boolean bigEndian, int offset, int length, byte[] data) {
        return bytesToInt(bigEndian, offset, length, data);
    }
}
