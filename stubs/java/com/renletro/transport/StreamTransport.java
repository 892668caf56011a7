/* Stand-in for com.renletro.transport.StreamTransport (the card-reader SDK's link to its decode servers): not available here.
   Each command goes as: command, flag, status, 4-byte big-endian length, data; data that is a JSON object comes back as a KeyValueCommand. */
package com.renletro.transport;

import com.renletro.apdu.ApduCommand;
import com.renletro.command.KeyValueCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class StreamTransport {
    protected DataInputStream input;
    protected DataOutputStream output;
    private final Socket socket;

    protected StreamTransport(Socket socket, TransportConfig config, TransportListener listener) {
        this.socket = socket;
    }

    public static StreamTransport fromSocket(Socket socket, TransportConfig config, TransportListener listener) throws IOException {
        StreamTransport transport = new StreamTransport(socket, config, listener);
        transport.input = new DataInputStream(socket.getInputStream());
        transport.output = new DataOutputStream(socket.getOutputStream());
        return transport;
    }

    public static StreamTransport fromStreams(DataInputStream input, DataOutputStream output) {
        StreamTransport transport = new StreamTransport(null, null, null);
        transport.input = input;
        transport.output = output;
        return transport;
    }

    public void write(ApduCommand command) throws IOException {
        send(command);
    }

    public ApduCommand read() throws IOException {
        return receive();
    }

    public void send(ApduCommand command) throws IOException {
        byte[] data = command.getData();
        output.writeByte(command.getCommand());
        output.writeByte(command.getFlag());
        output.writeByte(command.getStatus());
        output.writeInt(data.length);
        output.write(data);
        output.flush();
    }

    public ApduCommand receive() throws IOException {
        byte command = input.readByte();
        byte flag = input.readByte();
        byte status = input.readByte();
        byte[] data = new byte[input.readInt()];
        input.readFully(data);
        ApduCommand reply = data.length > 0 && data[0] == '{' ? new KeyValueCommand() : new ApduCommand();
        return reply.setCommand(command).setFlag(flag).setStatus(status).setData(data);
    }

    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();

    /** A value the link keeps for the session (the access id the server hands out). */
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Closes the link and its socket; graceful links first say goodbye (subclasses). */
    public void close(boolean graceful) throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
