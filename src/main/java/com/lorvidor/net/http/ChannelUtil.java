/*
 * Reads the manifest's application meta-data and returns its CHANNEL entry as text, or an empty
 * string when either is absent.
 */
package com.lorvidor.net.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's release channel, from the "CHANNEL" meta-data of the manifest.
 */
public class ChannelUtil {
    public static String getChannel(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
        // Non-string values come back through toString, so a numeric 1001 reads as "1001".
        return channel == null ? "" : channel.toString();
    }
}
