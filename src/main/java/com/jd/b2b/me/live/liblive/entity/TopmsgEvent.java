/*
 * Carries one text string, stored unchanged from the constructor argument.
 */
package com.jd.b2b.me.live.liblive.entity;

public class TopmsgEvent {
    public TopmsgEvent(String text) {
        this.text = text;
    }

    public String text;

}
