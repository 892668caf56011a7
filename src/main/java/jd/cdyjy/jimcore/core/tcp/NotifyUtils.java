package jd.cdyjy.jimcore.core.tcp;

import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import jd.cdyjy.jimcore.App;

/**
 * Chat notifications that are up, by id, so they can be cancelled one by one or all at once.
 */
public class NotifyUtils {
    private static NotifyUtils sInst;
    private final Set<Integer> mShown = new LinkedHashSet<Integer>();

    public static synchronized NotifyUtils getInst() {
        if (sInst == null) {
            sInst = new NotifyUtils();
        }
        return sInst;
    }

    public synchronized void shown(int id) {
        mShown.add(id);
    }

    public synchronized void cancelForID(int id) {
        mShown.remove(id);
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(id);
        }
    }

    public static synchronized void clear() {
        NotifyUtils inst = getInst();
        NotificationManager nm = manager();
        for (Integer id : inst.mShown) {
            if (nm != null) {
                nm.cancel(id);
            }
        }
        inst.mShown.clear();
    }

    private static NotificationManager manager() {
        Context context = App.getAppContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
