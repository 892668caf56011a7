/*
 * Reacts to the system input-method-changed broadcast by tagging the received intent with a local
 * event key and value, wrapping it in an IcsEventBusEntity and posting it on the event bus so
 * subscribers can respond to keyboard switches.
 */
package com.jd.lib.icssdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;

public class InputMethodChangedReceiver extends BroadcastReceiver {

    /** 类简单名 */
    private static final String TAG = InputMethodChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "onReceive");
        // An intent with no action is ignored, and only ACTION_INPUT_METHOD_CHANGED is forwarded.
        if (intent != null && intent.getAction() != null) {
            if (Intent.ACTION_INPUT_METHOD_CHANGED.equals(intent.getAction())) {
                LogUtils.d(TAG, "onReceive------ intent.getAction:" + intent.getAction());
                // This extra lets event-bus subscribers tell this event apart from other intents
                // carried in IcsEventBusEntity.
                intent.putExtra(MessageType.LOCAL_MSG_EVENTBUS_KEY, MessageType.LOCAL_MSG_INPUT_CHANGED);
                IcsEventBusEntity entity = new IcsEventBusEntity();
                entity.intent = intent;
                // A failure while posting is only printed, so onReceive always returns normally.
                try {
                    EventBusUtils.postEvent(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
