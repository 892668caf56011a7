/* Stand-in for the POS device SDK's DataCallback (device data-channel request callback): not available here. */
package com.renletro.api;

public interface DataCallback {
    void onSuccess(String message);

    void onError(String message);
}
