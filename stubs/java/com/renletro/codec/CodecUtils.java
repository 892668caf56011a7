/*
 * Stand-in for the reader SDK's hex codec (com.renletro.codec).
 */
package com.renletro.codec;

public class CodecUtils {
    /** Hex digits to bytes; spaces are skipped. */
    public static byte[] hexToBytes(String hex) {
        String digits = hex == null ? "" : hex.replace(" ", "");
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** length bytes from offset as upper-case hex; separator 0 writes none, any other char goes between bytes. */
    public static String bytesToHex(byte[] data, int separator, int offset, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            if (separator != 0 && i > offset) {
                hex.append((char) separator);
            }
            hex.append(String.format("%02X", data[i] & 0xFF));
        }
        return hex.toString();
    }
}
