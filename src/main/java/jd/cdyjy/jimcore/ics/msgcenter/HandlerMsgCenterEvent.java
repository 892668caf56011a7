package jd.cdyjy.jimcore.ics.msgcenter;

import android.os.Handler;
import android.os.Looper;

/**
 * The message-center thread's handler; the tasks posted to it run there.
 */
public class HandlerMsgCenterEvent extends Handler {
    public HandlerMsgCenterEvent(Looper looper) {
        super(looper);
    }
}
