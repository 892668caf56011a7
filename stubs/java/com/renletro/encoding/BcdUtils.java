/*
 * Stand-in for the reader SDK's BCD codec (com.renletro.encoding).
 */
package com.renletro.encoding;

public class BcdUtils {
    /** length bytes from offset as their two BCD digits each; separator 0 writes none. */
    public static String bcdToString(byte[] data, int separator, int offset, int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            if (separator != 0 && i > offset) {
                digits.append((char) separator);
            }
            digits.append((data[i] >> 4) & 0x0F).append(data[i] & 0x0F);
        }
        return digits.toString();
    }
}
