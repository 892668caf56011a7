/*
 * Stand-in for the Bluetooth ID-card reader SDK's command packet (com.renletro.command), the
 * version the Bluetooth driver (ReadIDCardDriver) speaks: command, instruction, P1, expected
 * length, status, type and data, written out by toBytes() as
 * command, ins, p1, le, status, type, data length (2 bytes, big-endian), data.
 */
package com.renletro.command;

public class ApduCommand {
    private byte command;
    private byte ins;
    private byte p1;
    private byte le;
    private int status;
    private int type;
    private byte[] data = new byte[0];

    public ApduCommand setCommand(byte command) {
        this.command = command;
        return this;
    }

    public ApduCommand setIns(byte ins) {
        this.ins = ins;
        return this;
    }

    public ApduCommand setP1(byte p1) {
        this.p1 = p1;
        return this;
    }

    public ApduCommand setLe(byte le) {
        this.le = le;
        return this;
    }

    public ApduCommand setStatus(int status) {
        this.status = status;
        return this;
    }

    public ApduCommand setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        return this;
    }

    /** One byte of data. */
    public ApduCommand setData(byte data) {
        return setData(new byte[]{data});
    }

    /** The OTG reader's second parameter, carried where the Bluetooth reader carries le. */
    public ApduCommand setP2(byte p2) {
        return setLe(p2);
    }

    /** The checksum byte of the ReaderDriver version's packets; toBytes() does not write it. */
    public ApduCommand setChecksum(byte checksum) {
        return this;
    }

    /** The class bytes of a decode server's answer; they are not sent on. */
    public ApduCommand setHeader(byte[] header) {
        return this;
    }

    /** The length of the packet toBytes() writes. */
    public int getPackageLength() {
        return 8 + data.length;
    }

    public byte getCommand() {
        return command;
    }

    public byte getIns() {
        return ins;
    }

    public byte getStatus() {
        return (byte) status;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        byte[] out = new byte[8 + data.length];
        out[0] = command;
        out[1] = ins;
        out[2] = p1;
        out[3] = le;
        out[4] = (byte) status;
        out[5] = (byte) type;
        out[6] = (byte) (data.length >> 8);
        out[7] = (byte) data.length;
        System.arraycopy(data, 0, out, 8, data.length);
        return out;
    }

    /** Reads a packet written by toBytes(). */
    public static ApduCommand fromBytes(byte[] in) {
        ApduCommand apdu = new ApduCommand().setCommand(in[0]).setIns(in[1]).setP1(in[2]).setLe(in[3]).setStatus(in[4]);
        apdu.type = in[5];
        int length = ((in[6] & 0xFF) << 8) | (in[7] & 0xFF);
        byte[] data = new byte[length];
        System.arraycopy(in, 8, data, 0, length);
        return apdu.setData(data);
    }
}
