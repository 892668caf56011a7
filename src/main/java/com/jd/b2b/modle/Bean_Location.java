package com.jd.b2b.modle;

/**
 * The device's last known place, as the web pages get it: longitude, latitude and address.
 */
public class Bean_Location {
    private String lon;
    private String lat;
    private String address;

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
