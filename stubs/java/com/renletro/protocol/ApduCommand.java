/* Stand-in for com.renletro.protocol.ApduCommand (the reader SDK's command as raw bytes, the Bluetooth reader's version): not available here.
   Its bytes are the command's data. */
package com.renletro.protocol;

import java.io.IOException;
import java.util.Arrays;

public class ApduCommand extends com.renletro.apdu.ApduCommand {
    public ApduCommand setCommandByte(byte command) {
        setCommand(command);
        return this;
    }

    public ApduCommand setSlice(int offset, int count, byte[] buf) {
        setData(Arrays.copyOfRange(buf, offset, offset + count));
        return this;
    }

    public void writeBytes(byte[] buf, int offset) throws IOException {
        setData(Arrays.copyOfRange(buf, offset, buf.length));
    }

    public ApduCommand setBytes(byte[] buf) {
        setData(buf);
        return this;
    }

    public void write(byte[] buf) throws IOException {
        writeBytes(buf, 0);
    }

    public byte[] getBytes() {
        return getData();
    }

    public byte[] toBytes() {
        return getBytes();
    }
}
