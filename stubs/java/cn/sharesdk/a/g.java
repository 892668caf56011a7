/* Stand-in for ShareSDK (cn.sharesdk), under the short names one screen calls: ShareSDK. */
package cn.sharesdk.a;

import android.content.Context;

public class g {
    /** initSDK. */
    public static void a(Context context) {
    }

    /** getPlatform. */
    public static c_2 a(Context context, String name) {
        return name == null || name.isEmpty() ? null : new c_2(context, name);
    }
}
