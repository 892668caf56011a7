package com.renletro.reader;

import android.content.Context;
import android.provider.Settings;

/**
 * Identity of this phone as the reader servers see it.
 */
public class DeviceUtils {
    public static String getTerminalId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static final DeviceUtils INSTANCE = new DeviceUtils();

    /** When a card was read, as TimeTagProvider gives it. */
    public String getTimeTag() {
        return TimeTagProvider.INSTANCE.getTimeTag();
    }

    /** The reader's battery voltage: two bytes from offset, big-endian millivolts, in volts. */
    public static double parseVoltage(byte[] data, int offset) {
        return (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF)) / 1000.0;
    }
}
