/* Stand-in for the POS device SDK's PrintSize (device printer's text size, sent by position): not available here. */
package com.renletro.api;

public enum PrintSize {
    NORMAL
}
