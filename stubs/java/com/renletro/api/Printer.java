/* Stand-in for the POS device SDK's Printer (device printer API): not available here. */
package com.renletro.api;

public interface Printer {
}
