/*
 * Common contract for POS card readers: setup, opening with a discovery callback, command
 * exchange, closing, and card reset or removal.
 */
package com.renletro.reader.pos;

import android.nfc.NfcAdapter;

public interface IPOSCardReader {

    void init();

    boolean open(NfcAdapter.ReaderCallback callback);

    byte[] exchangeCommand(byte[] bs);

    byte[] transmitApdu(byte[] bs);

    void close();

    boolean isSupported();

    boolean reopen();

    void stop();

    boolean reset();

    void removeCard();
}
