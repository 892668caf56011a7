/*
 * Stand-in for the reader SDK's settings (com.renletro.config): what the driver sets for the
 * reader's next secure session (mode, antenna, beep, LED, timeout, card id, card number, header).
 */
package com.renletro.config;

public class ReaderConfig {
    private static byte mode;
    private static byte antenna;
    private static byte beep;
    private static byte ledState;
    private static byte timeout;
    private static byte[] cardId;
    private static byte[] cardNo;
    private static byte[] header;

    public static void setMode(byte value) {
        mode = value;
    }

    public static void setAntenna(byte value) {
        antenna = value;
    }

    public static void setBeep(byte value) {
        beep = value;
    }

    public static void setLedState(byte value) {
        ledState = value;
    }

    public static void setTimeout(byte value) {
        timeout = value;
    }

    public static void setCardId(byte[] value) {
        cardId = value;
    }

    public static void setCardNo(byte[] value) {
        cardNo = value;
    }

    public static void setHeader(byte[] value) {
        header = value;
    }
}
