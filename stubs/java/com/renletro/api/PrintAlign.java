/* Stand-in for the POS device SDK's PrintAlign (device printer's alignment, sent by position): not available here. */
package com.renletro.api;

public enum PrintAlign {
    LEFT, CENTER, RIGHT
}
