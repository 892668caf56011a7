/* Stand-in for the POS device SDK's BizInvokeListener (device business-invoke listener): not available here. */
package com.renletro.api;

public interface BizInvokeListener {
    void onResult(String className, String content, byte[] data);

    void onStatus(boolean isSuccess, String message);
}
