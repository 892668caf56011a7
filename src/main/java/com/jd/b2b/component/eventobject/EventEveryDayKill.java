package com.jd.b2b.component.eventobject;

/**
 * Tells the daily seckill screen that the shop changed, so it loads its goods again.
 */
public class EventEveryDayKill {
}
