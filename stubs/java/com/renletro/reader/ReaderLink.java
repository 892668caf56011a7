/*
 * Stand-in for the OTG ID-card reader SDK's USB link (com.renletro.reader.ReaderLink), a device:
 * no reader is on the USB port, so the link is never ready (state 0; 3 would be connected),
 * commands go unanswered and raw reads give nothing.
 */
package com.renletro.reader;

import android.content.Context;

import com.renletro.command.ApduCommand;

public class ReaderLink extends ReaderChannel {
    private int state;

    public ReaderLink(Context context) {
    }

    public boolean isReady() {
        return false;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ApduCommand transceive(ApduCommand command) {
        return transmit(command);
    }

    public byte[] readRaw(byte[] command) {
        return new byte[0];
    }

    public void reset() {
    }

    public void close() {
        state = 0;
    }
}
