/*
 * Stand-in for the Bluetooth ID-card reader (com.renletro.reader.ReaderDevice), a device: the
 * reader connects under any alias, but no card is ever on it, so opening the card answers
 * status 1; card and SIM commands answer "failed" the same way. States: 0 disconnected,
 * 3 connected.
 */
package com.renletro.reader;

import com.renletro.command.ApduCommand;

public class ReaderDevice {
    private ReaderStateListener listener;
    private int state;

    public void setStateListener(ReaderStateListener listener) {
        this.listener = listener;
    }

    public int connect(String alias) {
        state = 3;
        if (listener != null) {
            listener.onState(state);
        }
        return 0;
    }

    public void disconnect() {
        state = 0;
        if (listener != null) {
            listener.onState(state);
        }
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public void closeSession() {
    }

    private ApduCommand noCard(ApduCommand request) {
        return new ApduCommand().setCommand(request.getCommand()).setIns(request.getIns()).setStatus(1);
    }

    public ApduCommand openCard() {
        return noCard(new ApduCommand());
    }

    public ApduCommand authenticate(ApduCommand request) {
        return noCard(request);
    }

    public ApduCommand readInfo(ApduCommand request) {
        return noCard(request);
    }

    public ApduCommand transmit(ApduCommand request) {
        return noCard(request);
    }

    public ApduCommand exchange(ApduCommand request) {
        return noCard(request);
    }

    public ApduCommand powerOn() {
        return noCard(new ApduCommand());
    }
}
