package jd.cdyjy.jimcore.ics.utils;

import de.greenrobot.event.EventBus;

/**
 * The chat's events (IcsEventBusEntity) go over the default EventBus.
 */
public class EventBusUtils {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegister(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
