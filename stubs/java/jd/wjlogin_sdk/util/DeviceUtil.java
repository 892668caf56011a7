/* Stand-in for the sign-in service SDK (wjlogin): the device line of its reports. */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT
                + "|" + (context == null ? "" : context.getPackageName());
    }
}
