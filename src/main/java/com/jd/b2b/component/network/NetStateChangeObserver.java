package com.jd.b2b.component.network;

/** Told when the device loses its network, or connects through one. */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
