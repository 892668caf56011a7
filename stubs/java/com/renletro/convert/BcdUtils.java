/*
 * Stand-in for the reader SDK's BCD codec as the OTG and ReaderDriver versions name it
 * (com.renletro.convert): the Bluetooth version's com.renletro.encoding.BcdUtils does the work.
 */
package com.renletro.convert;

public class BcdUtils {
    public static String bcdToString(byte[] data, int separator, int offset, int length) {
        return com.renletro.encoding.BcdUtils.bcdToString(data, separator, offset, length);
    }

    public static String format(byte[] data, int separator, int offset, int length) {
        return bcdToString(data, separator, offset, length);
    }
}
