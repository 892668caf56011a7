package com.jd.b2b.component.util.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: registered objects get each posted BaseEventBean in their
 * onEventMainThread(BaseEventBean) (and their other onEvent methods).
 */
public class RxBus {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(int type) {
        postEvent(type, null);
    }

    public static void postEvent(int type, Object event) {
        EventBus.getDefault().post(new BaseEventBean(type, event));
    }
}
