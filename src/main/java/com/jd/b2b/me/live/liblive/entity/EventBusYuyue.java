/*
 * Wraps one YuyueEntity reference, stored unchanged from the constructor argument.
 */
package com.jd.b2b.me.live.liblive.entity;

public class EventBusYuyue {
    public EventBusYuyue(YuyueEntity yuyueEntity) {
        this.yuyueEntity = yuyueEntity;
    }

    public YuyueEntity yuyueEntity;
}
