/* Stand-in for com.renletro.nfc.CardReader (the card-reader SDK's APDU channel): not available here. */
package com.renletro.nfc;

public interface CardReader {
    byte[] sendApdu(byte[] command);

    void close();
}
