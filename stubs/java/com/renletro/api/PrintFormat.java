/* Stand-in for the POS device SDK's PrintFormat (device printer's text format, sent by position): not available here. */
package com.renletro.api;

public enum PrintFormat {
    NORMAL
}
