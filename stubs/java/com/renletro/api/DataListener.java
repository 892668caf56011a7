/* Stand-in for the POS device SDK's DataListener (device data-channel listener): not available here. */
package com.renletro.api;

public interface DataListener {
    void onText(String message);
}
