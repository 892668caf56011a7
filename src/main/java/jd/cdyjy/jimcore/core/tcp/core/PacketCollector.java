package jd.cdyjy.jimcore.core.tcp.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Waits for received packets that its filter accepts, such as the answer to the auth packet.
 */
public class PacketCollector {
    private final IPacketFilter mFilter;
    private final NetCoreConnection mConnection;
    private final LinkedBlockingQueue<Object> mResults = new LinkedBlockingQueue<Object>();

    PacketCollector(NetCoreConnection connection, IPacketFilter filter) {
        mConnection = connection;
        mFilter = filter;
    }

    void processPacket(Object packet) {
        if (packet != null && (mFilter == null || mFilter.accept(packet))) {
            mResults.offer(packet);
        }
    }

    /** The next accepted packet, or null when none comes within timeout milliseconds. */
    public Object nextResult(long timeout) throws InterruptedException {
        return mResults.poll(timeout, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        mConnection.removePacketCollector(this);
    }
}
