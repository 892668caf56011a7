/* Stand-in for the POS device SDK's ScanListener (device scanner result listener): not available here. */
package com.renletro.api;

public interface ScanListener {
    void onScanResult(int resultCode, String text);
}
