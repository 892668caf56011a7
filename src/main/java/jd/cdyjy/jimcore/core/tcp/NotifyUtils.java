/*
 * Cancels the app's notifications through the system NotificationManager, either a single id or
 * all of them. Both calls do nothing when App has no context yet.
 */
package jd.cdyjy.jimcore.core.tcp;

import android.app.NotificationManager;
import android.content.Context;

import jd.cdyjy.jimcore.App;

/**
 * Cancels the chat's notifications, one by id or all of them.
 */
public class NotifyUtils {
    private static final NotifyUtils sInst = new NotifyUtils();

    public static NotifyUtils getInst() {
        return sInst;
    }

    public void cancelForID(int id) {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(id);
        }
    }

    public static void clear() {
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Returns null when App.getAppContext is null, which is why both callers check before
     * cancelling.
     */
    private static NotificationManager manager() {
        Context context = App.getAppContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
