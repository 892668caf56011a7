package com.jd.b2b.component.eventobject;

/**
 * Tells the screens that show account or shop data to load it again.
 */
public class EventRefresh {
}
