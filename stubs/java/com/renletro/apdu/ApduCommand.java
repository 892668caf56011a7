/* Stand-in for com.renletro.apdu.ApduCommand (the card-reader SDK's command to its decode servers): not available here.
   A command is a command byte, a flag, a status (the reply's result code) and data; the same packet as
   the Bluetooth version's com.renletro.command.ApduCommand, with the flag. */
package com.renletro.apdu;

public class ApduCommand extends com.renletro.command.ApduCommand {
    private byte flag;

    @Override
    public ApduCommand setCommand(byte command) {
        super.setCommand(command);
        return this;
    }

    public ApduCommand setFlag(byte flag) {
        this.flag = flag;
        return this;
    }

    public ApduCommand setStatus(byte status) {
        super.setStatus(status);
        return this;
    }

    @Override
    public ApduCommand setData(byte[] data) {
        super.setData(data);
        return this;
    }

    public byte getFlag() {
        return flag;
    }

    public int getResultCode() {
        return getStatus();
    }
}
