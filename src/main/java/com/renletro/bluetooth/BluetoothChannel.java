/*
 * Frames packets over a pair of data streams: send writes a BluetoothPacket's bytes and remembers
 * them, and receive reads one length-prefixed frame back, which read exposes through the
 * StreamTransport interface. The lastSent field links the two directions, because receive may wait
 * and return null depending on what was last sent. Instances made by create carry no socket and
 * get their streams directly. close shuts both streams and clears them, after which receive throws
 * IOException.
 */
package com.renletro.bluetooth;

import com.renletro.protocol.ApduCommand;
import com.renletro.transport.StreamTransport;
import com.renletro.transport.TransportConfig;
import com.renletro.transport.TransportListener;
import com.renletro.util.ByteUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class BluetoothChannel extends StreamTransport {
    private DataInputStream input;
    private DataOutputStream output;
    private byte[] lastSent = null;
    private String name = this.getClass().getName();

    private BluetoothChannel() {
        this(null, null, null);
    }

    protected BluetoothChannel(Socket serviceSocket, TransportConfig config,
                               TransportListener listener) {
        super(serviceSocket, config, listener);
    }

    /**
     * Compares up to l bytes, stopping at the end of the shorter array. Two nulls or the same
     * array give true, and exactly one null gives false. With l = 0 any two non-null arrays match,
     * and {1,2} against {1,2,3} with l = 5 gives true because only two positions exist in both.
     */
    public static boolean samePrefix(final byte first[], final byte second[], int l) {
        boolean res = (first == null && second == null) || first == second;
        if (!res && (first == null || second == null))
            return false;
        if (!res && first != second) {
            res = true;
            for (int j = 0; j < first.length && j < second.length && j < l; j++)
                if (first[j] != second[j]) {
                    res = false;
                    break;
                }
        }
        return res;
    }

    public static BluetoothChannel create(
            DataInputStream input,
            DataOutputStream output) {
        // The private constructor passes a null socket, config and listener to the superclass, and
        // the streams are filled in here instead.
        BluetoothChannel t = new BluetoothChannel();
        t.input = input;
        t.output = output;
        return t;
    }

    @Override
    public ApduCommand read() throws IOException {
        return receive();
    }

    public void send(BluetoothPacket packet) throws IOException {
        byte[] bytes = packet.toBytes();
        // Recorded for the prefix check in receive. This is the packet's own array, since toBytes
        // returns its internal data.
        lastSent = bytes;
        output.write(bytes, 0, bytes.length);
        output.flush();
    }

    @Override
    public void close(boolean graceful) {
        if (graceful) {
            try {
                // A final command is attempted before closing, and a write failure is ignored so
                // that the finally block still closes the streams.
                write(new ApduCommand().setCommandByte((byte) 0xff));
            } catch (IOException e) {
            } finally {
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    System.out.println("socke已关闭");
                }
                input = null;
                output = null;
            }
        } else {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                System.out.println("socke已关闭");
            }
            input = null;
            output = null;
        }
    }

    public BluetoothPacket receive() throws IOException {
        if (input != null) {
            byte ping[] = new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x05, (byte) 0x00};
            // After a frame starting with these bytes, it waits 800 ms and returns null unless
            // input is still set and has bytes available. In that case a missing reply is not an
            // error. An interrupt is printed and simply ends the wait.
            if (samePrefix(lastSent, ping, ping.length)) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (input == null || input.available() == 0) {
                    return null;
                }
            }
            byte[] data = new byte[2];
            input.readFully(data);
            byte[] length = new byte[2];
            input.readFully(length);
            // The length field counts the whole frame, header included. A value of 10 leads to
            // reading 6 more bytes and returning a 10-byte packet, while any value below 4 is
            // rejected.
            int bytesNeeded = ByteUtils.bytesToInt(true, 0, 2, length);
            if (bytesNeeded < data.length + length.length || bytesNeeded > 0xFFFF) {
                throw new IOException("数据格式不正确");
            }
            byte buffer[] = new byte[bytesNeeded];
            byte[] crc = new byte[bytesNeeded - 4];
            input.readFully(crc);
            System.arraycopy(data, 0, buffer, 0, data.length);
            System.arraycopy(length, 0, buffer, data.length, length.length);
            System.arraycopy(crc, 0, buffer, data.length + length.length, crc.length);
            return new BluetoothPacket().setData(buffer);
        } else {
            throw new IOException("无法获取输入流");
        }
    }
}
