/* Stand-in for the POS device SDK's PrintMode (device printer's image mode, sent by position): not available here. */
package com.renletro.api;

public enum PrintMode {
    NORMAL
}
