/*
 * Stand-in for the reader SDK's Bluetooth link of ReaderDriver (com.renletro.reader.BluetoothReader),
 * a device: the reader connects at any address (state 3; 0 when disconnected), but no card is on
 * it, so every command answers status 1 and raw exchanges give nothing.
 */
package com.renletro.reader;

import com.renletro.command.ApduCommand;

public class BluetoothReader {
    private final ReaderStateListener listener;
    private int state;

    public BluetoothReader(ReaderStateListener listener) {
        this.listener = listener;
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onState(state);
        }
    }

    public int connectByAddress(String address) {
        setState(3);
        return 0;
    }

    public void disconnect() {
        setState(0);
    }

    public int getState() {
        return state;
    }

    public ApduCommand transceive(ApduCommand request) {
        return new ApduCommand().setCommand(request.getCommand()).setStatus(1);
    }

    public byte[] exchangeBytes(byte[] data) {
        return new byte[0];
    }

    public void sendHandshake() {
    }
}
