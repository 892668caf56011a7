/* Stand-in for the POS device SDK's Beeper (device beeper API): not available here. */
package com.renletro.api;

public interface Beeper {
}
