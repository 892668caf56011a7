package com.jd.b2b.component.util.eventbus;

/**
 * An event of the app's bus: its type and what it carries.
 */
public class BaseEventBean {
    private final int type;
    private final Object event;

    public BaseEventBean(int type, Object event) {
        this.type = type;
        this.event = event;
    }

    public int getType() {
        return type;
    }

    public Object getEvent() {
        return event;
    }
}
