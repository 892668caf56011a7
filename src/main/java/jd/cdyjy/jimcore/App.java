package jd.cdyjy.jimcore;

import android.app.Application;
import android.content.Context;

import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

/**
 * The chat core's hold on the application context. When the chat runs inside another app's
 * Application, the context is set by the first service or screen of the chat that starts, or
 * taken from the running application.
 */
public class App extends Application {
    /** True where the core service and its database run (this process). */
    public static boolean RunCoreApp = true;

    private static App sInstance;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        init(getApplicationContext());
    }

    public static void init(Context context) {
        setAppContext(context);
    }

    public static App instance() {
        return sInstance;
    }

    public static void setContext(Context context) {
        setAppContext(context);
    }

    public static void setAppContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
        SharedPreferencesUtil.SharedPreferencesInit(sContext);
    }

    public static Context getAppContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    init((Context) app);
                }
            } catch (Exception ignored) {
            }
        }
        return sContext;
    }
}
