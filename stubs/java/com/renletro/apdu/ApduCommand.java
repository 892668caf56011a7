/* Stand-in for com.renletro.apdu.ApduCommand (the card-reader SDK's command to its decode servers): not available here.
   A command is a command byte, a flag, a status (the reply's result code) and data. */
package com.renletro.apdu;

public class ApduCommand {
    private byte command;
    private byte flag;
    private byte status;
    private byte[] data = new byte[0];

    public ApduCommand setCommand(byte command) {
        this.command = command;
        return this;
    }

    public ApduCommand setFlag(byte flag) {
        this.flag = flag;
        return this;
    }

    public ApduCommand setStatus(byte status) {
        this.status = status;
        return this;
    }

    public ApduCommand setData(byte[] data) {
        this.data = data;
        return this;
    }

    public byte getCommand() {
        return command;
    }

    public byte getFlag() {
        return flag;
    }

    public byte getStatus() {
        return status;
    }

    public int getResultCode() {
        return status;
    }

    public byte[] getData() {
        return data;
    }
}
