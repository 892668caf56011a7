/*
 * Holds a packet as a plain byte array and routes every ApduCommand setter and writer to one copy
 * routine. getBytes and toBytes hand back that array itself, not a copy.
 */
package com.renletro.bluetooth;

import com.renletro.protocol.ApduCommand;

import java.io.IOException;

public class BluetoothPacket extends ApduCommand {
    private byte[] data = new byte[0];

    public BluetoothPacket() {
        super();
    }

    @Override
    public ApduCommand setSlice(int offset, int count, byte[] buf) {
        return this.setDataRange(offset, count, buf);
    }

    @Override
    public void writeBytes(byte[] buf, int offset) throws IOException {
        // The offset argument is not used, and the whole buffer replaces the data.
        if (buf != null) {
            this.setData(buf);
        } else {
            throw new IOException("数据格式不正确");
        }
    }

    @Override
    public ApduCommand setBytes(byte[] buf) {
        return this.setData(buf);
    }

    /**
     * Copies count bytes starting at offset into a new array. A negative count keeps the old data,
     * and a null buf with a non-negative count throws NullPointerException from System.arraycopy.
     */
    public BluetoothPacket setDataRange(int offset, int count, byte... buf) {
        if (count >= 0) {
            data = new byte[count];
            System.arraycopy(buf, offset, data, 0, count);
        }
        return this;
    }

    @Override
    public void write(byte[] buf) throws IOException {
        this.writeBytes(buf, 0);
    }

    @Override
    public byte[] getBytes() {
        return data;
    }

    public BluetoothPacket setData(byte... buf) {
        return setDataRange(0, buf.length, buf);
    }

    @Override
    public byte[] toBytes() {
        return getBytes();
    }
}
