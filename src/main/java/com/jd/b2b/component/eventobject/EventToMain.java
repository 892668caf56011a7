package com.jd.b2b.component.eventobject;

/**
 * Tells the login screen to go on to the screen it was opened for.
 */
public class EventToMain {
}
