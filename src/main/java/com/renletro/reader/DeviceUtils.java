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
}
