/* Stand-in for the POS device SDK's MagneticCardReader (device magnetic card reader API): not available here. */
package com.renletro.api;

public interface MagneticCardReader {
    String readCardNumber();
}
