/* Stand-in for the POS device SDK's Psam (device PSAM API): not available here. */
package com.renletro.api;

public interface Psam {
}
