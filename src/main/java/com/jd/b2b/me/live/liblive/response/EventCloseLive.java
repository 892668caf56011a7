package com.jd.b2b.me.live.liblive.response;

/**
 * Fieldless class whose instances carry no data; only its type tells them apart.
 */
public class EventCloseLive {
}
