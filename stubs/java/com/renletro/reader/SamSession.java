/*
 * Stand-in for the reader SDK's session with the vendor's decode (SAM) server
 * (com.renletro.reader.SamSession), a server that can't be had: it connects to the chosen
 * server's host and port and passes each command across as ApduCommand.toBytes() frames, each
 * preceded by its length (2 bytes, big-endian). connect gives 0, or -1 when the server can't be
 * reached; transmit gives null when the exchange fails.
 */
package com.renletro.reader;

import com.renletro.command.ApduCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SamSession {
    private final ReaderStateListener listener;
    private ReaderServerInfo server;
    private Socket socket;

    public SamSession(ReaderStateListener listener) {
        this.listener = listener;
    }

    public void setServer(ReaderServerInfo server) {
        this.server = server;
    }

    public ReaderServerInfo getServerInfo() {
        return server;
    }

    public ReaderServerInfo getServer() {
        return server;
    }

    public ReaderServerInfo currentServer() {
        return server;
    }

    public String getServerName() {
        return server == null ? "" : server.getName();
    }

    public int connect(ManagerInfo info) {
        close();
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(server.getName(), server.getPort()), 5000);
            socket.setSoTimeout(10000);
            return 0;
        } catch (Exception e) {
            close();
            return -1;
        }
    }

    public ApduCommand transmit(ApduCommand command) {
        try {
            byte[] out = command.toBytes();
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            output.writeShort(out.length);
            output.write(out);
            output.flush();
            DataInputStream input = new DataInputStream(socket.getInputStream());
            byte[] in = new byte[input.readUnsignedShort()];
            input.readFully(in);
            return ApduCommand.fromBytes(in);
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        close();
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        socket = null;
    }
}
