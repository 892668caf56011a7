package com.renletro.util;

/**
 * Hex text of the bytes that the card readers exchange.
 */
public class CodecUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of length bytes from offset; a separator char is put between bytes unless it is 0.
     */
    public static String toHexString(byte[] data, int separator, int offset, int length) {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(length * 3);
        for (int i = offset; i < offset + length; i++) {
            if (separator != 0 && i > offset) {
                text.append((char) separator);
            }
            text.append(HEX[(data[i] >> 4) & 0xF]).append(HEX[data[i] & 0xF]);
        }
        return text.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
