/*
 * Carries an int array named location, set by its constructor.
 */
package com.jd.b2b.commonuselist.entity;

public class EventAddSucess {
    public int[] location;

    public EventAddSucess(int[] location) {
        this.location = location;
    }
}
