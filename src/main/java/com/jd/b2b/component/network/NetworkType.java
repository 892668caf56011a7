package com.jd.b2b.component.network;

/** The kind of network the device is connected through. */
public enum NetworkType {
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NO
}
