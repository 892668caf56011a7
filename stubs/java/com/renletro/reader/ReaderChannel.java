/*
 * Stand-in for the OTG ID-card reader SDK's channel (com.renletro.reader.ReaderChannel): a link
 * to a reader on the USB port, a device. With no reader attached every command goes unanswered
 * (null) and bytes sent are dropped.
 */
package com.renletro.reader;

import com.renletro.command.ApduCommand;

public class ReaderChannel {
    public ApduCommand transmit(ApduCommand command) {
        return null;
    }

    public void send(byte[] data) {
    }
}
