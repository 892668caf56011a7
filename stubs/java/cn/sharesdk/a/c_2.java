/* Stand-in for ShareSDK (cn.sharesdk), under the short names one screen calls: a Platform. */
package cn.sharesdk.a;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class c_2 extends Platform {
    c_2(Context context, String name) {
        super(context, name);
    }

    /** setPlatformActionListener. */
    public void a(final d_2 listener) {
        setPlatformActionListener(listener);
    }

    /** share. */
    public void a(a_2 params) {
        share(params);
    }

    public static class a_2 extends Platform.ShareParams {
    }
}
