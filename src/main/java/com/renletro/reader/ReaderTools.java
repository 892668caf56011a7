package com.renletro.reader;

/**
 * The reader helpers (time tag, battery voltage) under the names ReaderDriver calls.
 */
public class ReaderTools extends DeviceUtils {
    public static double readVoltage(byte[] data, int offset) {
        return parseVoltage(data, offset);
    }
}
