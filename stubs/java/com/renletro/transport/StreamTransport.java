/* Stand-in for com.renletro.transport.StreamTransport (the card-reader SDK's link to its decode servers): not available here.
   Each command goes as: command, flag, status, 4-byte big-endian length, data; data that is a JSON object comes back as a ParamCommand. */
package com.renletro.transport;

import com.renletro.apdu.ApduCommand;
import com.renletro.apdu.ParamCommand;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class StreamTransport {
    private final DataInputStream in;
    private final DataOutputStream out;
    private final Socket socket;

    protected StreamTransport(Socket socket, InputStream in, OutputStream out) {
        this.socket = socket;
        this.in = new DataInputStream(in);
        this.out = new DataOutputStream(out);
    }

    public static StreamTransport fromSocket(Socket socket, Object config, Object listener) throws IOException {
        return new StreamTransport(socket, socket.getInputStream(), socket.getOutputStream());
    }

    public static StreamTransport fromStreams(InputStream in, OutputStream out) {
        return new StreamTransport(null, in, out);
    }

    public void send(ApduCommand command) throws IOException {
        byte[] data = command.getData();
        out.writeByte(command.getCommand());
        out.writeByte(command.getFlag());
        out.writeByte(command.getStatus());
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    public ApduCommand receive() throws IOException {
        byte command = in.readByte();
        byte flag = in.readByte();
        byte status = in.readByte();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        ApduCommand reply = data.length > 0 && data[0] == '{' ? new ParamCommand() : new ApduCommand();
        return reply.setCommand(command).setFlag(flag).setStatus(status).setData(data);
    }

    /** Closes the link; the socket stays open when keepSocket is true. */
    public void close(boolean keepSocket) throws IOException {
        if (socket != null && !keepSocket) {
            socket.close();
        }
    }
}
