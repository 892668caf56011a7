/* Stand-in for com.renletro.device.c (the Newland terminal SDK's reader settings): not available here. */
package com.renletro.device;

public class c {
}
