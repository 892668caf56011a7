package com.jd.b2b.component.eventobject;

/**
 * Tells the open screens to load their page again.
 */
public class EventReload {
}
