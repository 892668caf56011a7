/* Stand-in for the POS device SDK's PhotoCapture (device camera API): not available here. */
package com.renletro.api;

public interface PhotoCapture {
}
