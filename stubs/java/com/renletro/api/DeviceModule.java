/* Stand-in for the POS device SDK's DeviceModule (device module API): not available here. */
package com.renletro.api;

public interface DeviceModule {
}
