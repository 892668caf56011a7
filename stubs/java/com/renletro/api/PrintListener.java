/* Stand-in for the POS device SDK's PrintListener (device printer result listener): not available here. */
package com.renletro.api;

public interface PrintListener {
    void onPrintResult(int resultCode, String text);
}
