/* Stand-in for ShareSDK (cn.sharesdk): hands out the places to share to (see Platform). */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return name == null || name.isEmpty() ? null : new Platform(context, name);
    }
}
