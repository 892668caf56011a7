package com.jd.b2b.component.eventobject;

/**
 * Asks the screen that holds a failed request to send it again.
 */
public class EventConnection {
}
