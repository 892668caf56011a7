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
    private static byte cardType;
    private static byte keyType;
    private static byte baud;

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

    // The names the OTG driver sets the same session with: op mode, card type, key type,
    // interface, baud rate, card serial, device id and record header.
    public static void setOpMode(byte value) {
        mode = value;
    }

    public static void setCardType(byte value) {
        cardType = value;
    }

    public static void setKeyType(byte value) {
        keyType = value;
    }

    public static void setInterface(byte value) {
        antenna = value;
    }

    public static void setBaud(byte value) {
        baud = value;
    }

    public static void setCardSerial(byte[] value) {
        cardId = value;
    }

    public static void setDeviceId(byte[] value) {
        cardNo = value;
    }

    public static void setRecord(byte[] value) {
        header = value;
    }

    // The names ReaderDriver sets the same session with.
    public static void setCardDetect(byte value) {
        mode = value;
    }

    public static void setPowerOnDetect(byte value) {
        antenna = value;
    }

    public static void setBuzzer(byte value) {
        beep = value;
    }

    public static void setRepeatOutput(byte value) {
        ledState = value;
    }

    public static void setSpeed(byte value) {
        baud = value;
    }

    public static void setReaderId(byte[] value) {
        cardId = value;
    }

    public static void setOwnerId(byte[] value) {
        cardNo = value;
    }

    public static void setSessionData(byte[] value) {
        header = value;
    }
}
