/*
 * Pairs a product id with an event type string, both stored unchanged from the constructor.
 */
package com.jd.b2b.me.live.liblive.entity;

public class StickProductEvent {
    public StickProductEvent(String product_id, String event_type) {
        this.product_id = product_id;
        this.event_type = event_type;
    }

    public String product_id;
    public String event_type;

}
