/*
 * Event object carrying a single int count in its public carNum field.
 */
package com.jd.b2b.enventbus;

public class EventBusMainFrameActivityValidatCartIcon {

    public int carNum;

    public EventBusMainFrameActivityValidatCartIcon(int num) {
        this.carNum = num;
    }
}
