package com.jd.b2b.component.eventobject;

/**
 * An event for the home screen, by type (abTest: the A/B test settings arrived).
 */
public class EventHome {
    public enum EventType {
        abTest
    }

    private final EventType eventType;

    public EventHome(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
