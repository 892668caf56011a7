/* Stand-in for com.renletro.device.b (the Newland terminal SDK's reader info): not available here. */
package com.renletro.device;

public class b {
}
