/* Stand-in for com.renletro.reader.PosReaderController (the card-reader SDK's Bluetooth POS controller): not available here.
   No Bluetooth POS reader is attached, so it never connects and the card never powers on. */
package com.renletro.reader;

import android.content.Context;

public class PosReaderController {
    public PosReaderController(Context context) {
    }

    public boolean connectPosDevice(String bluetoothMac) {
        return false;
    }

    public void onReaderReady() {
    }

    public void onReaderError() {
    }

    public boolean resetCard() {
        return false;
    }

    public String transmitApdu(String hexCommand) {
        return "";
    }
}
