/* Stand-in for the POS device SDK's PrintDevice (device printer API): not available here. */
package com.renletro.api;

public interface PrintDevice {
    void setResultListener(PrintListener listener);

    void printImage(byte[] image, PrintMode mode);
}
