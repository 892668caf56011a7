package com.jd.live.videoplayer.net;

/**
 * Told by NetworkUtils when the connection changes: the network type (NetworkUtils.NETWORK_*, 0 for none) and a message.
 */
public interface NetUpdateCallback {
    void onNetworkEvent(int type, String msg);
}
