/* Stand-in for com.renletro.nfc.CardChannel (the card-reader SDK's APDU channel): not available here. */
package com.renletro.nfc;

public interface CardChannel {
    void disconnect();

    byte[] transceive(byte[] command);
}
