/*
 * Owns one socket to the chat server, with separate reader and keepalive threads. connect opens
 * the socket and starts the reader thread, and write frames outgoing text under a lock. The reader
 * splits incoming bytes into frames, and startKeepAlive sends heartbeats through
 * NetCoreManager.sendMessage. Each received packet goes first to every registered PacketCollector,
 * then to the model's processReceivedPacket. The volatile mClosed flag is shared by all threads:
 * close sets it before closing the socket, so an error caused by that close is not reported to the
 * listener as a failure.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.tcp.CoreModelTimline;

/**
 * One socket to the chat server. A frame is the model's text in its charset followed by the
 * PACKET_END byte (a PACKET_BEGIN byte goes first when it is not 0). A reader thread turns each
 * frame into a packet, hands it to the waiting collectors and then to the model.
 */
public class NetCoreConnection {
    private static final String TAG = NetCoreConnection.class.getSimpleName();

    private final AbstractCoreModel mModel;
    private final NetCoreManager mManager;
    private final PersistentConnectionListener mListener;
    private final List<PacketCollector> mCollectors = new CopyOnWriteArrayList<PacketCollector>();
    private Socket mSocket;
    private OutputStream mOut;
    private volatile boolean mClosed;
    private Thread mKeepAlive;

    NetCoreConnection(NetCoreManager manager, AbstractCoreModel model, PersistentConnectionListener listener) {
        mManager = manager;
        mModel = model;
        mListener = listener;
    }

    /**
     * If connect fails, the exception is reported, the half-open socket is closed and the error is
     * rethrown, leaving mSocket and mOut unset. A read that sees no bytes for
     * TCP_SOCKET_SO_TIMEOUT throws, and the reader treats that as a broken connection, so the
     * server must send something within that time.
     */
    void connect(String host, int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(host, port);
        Socket socket = new Socket();
        try {
            socket.connect(address, NetworkConstantEvn.TCP_CONNECT_TIMEOUT);
            socket.setSoTimeout(NetworkConstantEvn.TCP_SOCKET_SO_TIMEOUT);
        } catch (IOException e) {
            CoreModelTimline.uploadConnectException(address, e);
            socket.close();
            throw e;
        }
        mSocket = socket;
        mOut = socket.getOutputStream();
        final InputStream in = socket.getInputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(in);
            }
        }, "core-reader");
        reader.start();
    }

    public boolean isConnected() {
        // mClosed is needed here because Socket.isConnected stays true after the socket is closed.
        return mSocket != null && !mClosed && mSocket.isConnected();
    }

    public PacketCollector createPacketCollector(IPacketFilter filter) {
        PacketCollector collector = new PacketCollector(this, filter);
        mCollectors.add(collector);
        return collector;
    }

    void removePacketCollector(PacketCollector collector) {
        mCollectors.remove(collector);
    }

    /**
     * Synchronized so that frames written from the sender and keepalive threads never interleave.
     * For example, "ab" with PACKET_BEGIN 0 is written as the bytes of "ab" in CHARSET followed by
     * one PACKET_END byte. write(int) sends only the low 8 bits.
     */
    synchronized void write(String text) throws IOException {
        if (!isConnected()) {
            throw new IOException("not connected");
        }
        byte[] data = text.getBytes(mModel.CHARSET);
        if (mModel.PACKET_BEGIN != 0) {
            mOut.write(mModel.PACKET_BEGIN);
        }
        mOut.write(data);
        mOut.write(mModel.PACKET_END);
        mOut.flush();
    }

    private void read(InputStream in) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(mModel.BUFFER_SIZE);
        byte[] buffer = new byte[mModel.BUFFER_SIZE];
        try {
            int count;
            while (!mClosed && (count = in.read(buffer)) != -1) {
                for (int i = 0; i < count; i++) {
                    // Masking turns the signed byte into 0 to 255, so it compares correctly with
                    // the int PACKET_END and PACKET_BEGIN.
                    int b = buffer[i] & 0xff;
                    if (b == mModel.PACKET_END) {
                        String text = frame.toString(mModel.CHARSET);
                        frame.reset();
                        // Empty or whitespace-only frames are dropped, such as two PACKET_END
                        // bytes in a row.
                        if (text.trim().length() > 0) {
                            onFrame(text);
                        }
                    } else if (mModel.PACKET_BEGIN != 0 && b == mModel.PACKET_BEGIN) {
                        // A begin byte discards any partial frame collected before it.
                        frame.reset();
                    } else {
                        frame.write(b);
                    }
                }
            }
            // End of stream without a prior close counts as the server closing. close runs first
            // so that isConnected is already false when the listener hears of it.
            if (!mClosed) {
                close();
                mListener.connectionClosedOnError(new IOException("closed by server"));
            }
        } catch (Exception e) {
            if (!mClosed) {
                close();
                mListener.connectionClosedOnError(e);
            }
        }
    }

    /**
     * A frame the model cannot parse is logged and dropped without closing the connection.
     * Exceptions from processReceivedPacket are also caught, but one thrown by a collector reaches
     * read's catch and closes the connection.
     */
    private void onFrame(String text) {
        Object packet;
        try {
            packet = mModel.castToLocalObject(text);
        } catch (Exception e) {
            LogUtils.e(TAG, "onFrame: " + e);
            return;
        }
        if (packet == null) {
            return;
        }
        for (PacketCollector collector : mCollectors) {
            collector.processPacket(packet);
        }
        try {
            mModel.processReceivedPacket(packet);
        } catch (Exception e) {
            LogUtils.e(TAG, "processReceivedPacket: " + e);
        }
    }

    /** Sends the model's heartbeat every HEARTBEAT_INTERVAL_SEND milliseconds until closed. */
    public synchronized void startKeepAlive() {
        // Only one keepalive thread runs per connection. After close, a new thread would see
        // mClosed and end at once.
        if (mKeepAlive != null) {
            return;
        }
        mKeepAlive = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!mClosed) {
                        // Sleeping comes first, so the first heartbeat goes out one interval after
                        // start. A heartbeat that is not a Packet is skipped, and close's
                        // interrupt ends the sleep and the thread.
                        Thread.sleep(NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND);
                        Object heartbeat = mModel.getHeartbeatObject();
                        if (!mClosed && heartbeat instanceof Packet) {
                            mManager.sendMessage((Packet) heartbeat);
                        }
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }, "core-keepalive");
        // Daemon, so this thread alone does not keep the process alive.
        mKeepAlive.setDaemon(true);
        mKeepAlive.start();
    }

    public synchronized void close() {
        // The flag is set before the socket is closed, so the reader's resulting exception is seen
        // as an expected close.
        mClosed = true;
        if (mKeepAlive != null) {
            mKeepAlive.interrupt();
            mKeepAlive = null;
        }
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
