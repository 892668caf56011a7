/*
 * Stand-in for the reader SDK's card steps on readers that run them themselves
 * (com.renletro.bluetooth.Reader): open the card (0x90), then authenticate (A4) and read (A5)
 * with the decode server's packets, each passed to the reader over the channel; the reader's
 * answer data is handed back, or nothing when it does not answer.
 */
package com.renletro.bluetooth;

import com.renletro.command.ApduCommand;
import com.renletro.reader.ReaderChannel;

public class Reader {
    private static byte[] key;

    /** The key the reader decrypts the card data with. */
    public static void setKey(byte[] readerKey) {
        key = readerKey;
    }

    private static byte[] answer(ApduCommand response) {
        return response == null ? new byte[0] : response.getData();
    }

    public static byte[] read_cmcc0(ReaderChannel channel) {
        return answer(channel.transmit(new ApduCommand().setCommand((byte) 0x90)));
    }

    public static byte[] read_cmcc2(ReaderChannel channel, byte[] packet) {
        return answer(channel.transmit(ApduCommand.fromBytes(packet)));
    }

    public static byte[] read_cmcc3(ReaderChannel channel, byte[] packet) {
        return answer(channel.transmit(ApduCommand.fromBytes(packet)));
    }
}
