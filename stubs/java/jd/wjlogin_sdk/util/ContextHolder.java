/* Stand-in for the sign-in service SDK (wjlogin): the application context it was started with. */
package jd.wjlogin_sdk.util;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
