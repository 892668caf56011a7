/*
 * Provides the shared bookkeeping of the chat protocol and leaves the protocol itself to a
 * subclass through the abstract hooks. It keeps a queue of packets to resend, and a table of sent
 * packets waiting for an answer, timed by a Handler on its own thread. IncomePacketQueue orders
 * received messages so that one needing an action holds back those behind it. start must run
 * before addTimeoutHandleMessage has any effect, because until then mHandler is null and the call
 * returns at once. stop quits that thread and drops every pending wait.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

/**
 * The business side of the chat core: how packets are written and read, which ones are resent or
 * timed out, and what is done with each received message. The connection calls it; a subclass
 * such as CoreModelTimline fills it in.
 */
public abstract class AbstractCoreModel {
    /** Key under which the heartbeat's timeout is kept. */
    public static final String HEARTBEAT_TIMEOUT_KEY = "C4A3E5E3-FBAD-4361-89E9-67E492921F74";
    public static volatile long RECV_HEARTBEAT_ACK_TIME;

    protected final ICoreContext mCoreContext;
    /** Charset and frame bytes of the socket stream: a frame is text followed by PACKET_END. */
    protected String CHARSET = "utf-8";
    /**
     * NetCoreConnection uses this as the size of each socket read and as the starting capacity of
     * a frame. A longer frame still fits, because the frame buffer grows.
     */
    protected int BUFFER_SIZE = 4096;
    /**
     * When this is 0, no begin byte is written and none is looked for in the stream, so frames are
     * delimited by PACKET_END alone.
     */
    protected int PACKET_BEGIN = 0;
    protected int PACKET_END = 10;
    protected Object mHeartbeatObject;
    protected final IncomePacketQueue mUtilsIncomePacket = new IncomePacketQueue();

    /**
     * Duplicates are skipped by equals in addResendPacket. sendResendPackets drains the queue in
     * FIFO order.
     */
    private final Queue<Packet> mResendPackets = new ConcurrentLinkedQueue<Packet>();
    /**
     * Maps a wait key to its packet. The key is the packet id, or HEARTBEAT_TIMEOUT_KEY for every
     * heartbeat, so only one heartbeat is awaited at a time and a newer one replaces the older.
     */
    private final Map<String, Packet> mTimeoutPackets = new ConcurrentHashMap<String, Packet>();
    private HandlerThread mThread;
    private Handler mHandler;
    private long mStartTimeStamp;

    public AbstractCoreModel(ICoreContext coreContext) {
        mCoreContext = coreContext;
    }

    public ICoreContext getCoreContext() {
        return mCoreContext;
    }

    public void start() {
        mThread = new HandlerThread("core-model");
        mThread.start();
        // A delayed message carries its key as obj. The packet is removed from the map before
        // acting, so a packet whose answer already cleared it causes no timeout.
        // acceptTimeoutPacket is asked again when the timer fires.
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Packet packet = mTimeoutPackets.remove((String) msg.obj);
                if (packet != null && acceptTimeoutPacket(packet)) {
                    onTimeoutEvent(packet);
                }
            }
        };
        resetStartTimeStamp();
    }

    public void stop() {
        if (mThread != null) {
            // Pending timers are dropped before the looper quits, so no timeout fires after stop.
            mHandler.removeCallbacksAndMessages(null);
            mThread.quit();
            mThread = null;
        }
        mTimeoutPackets.clear();
    }

    public void resetStartTimeStamp() {
        mStartTimeStamp = System.currentTimeMillis();
    }

    public void addResendPacket(Packet packet) {
        // A packet the subclass rejects, or one already queued, is ignored.
        if (packet != null && acceptResendPacket(packet) && !mResendPackets.contains(packet)) {
            mResendPackets.add(packet);
        }
    }

    public void sendResendPackets() {
        Packet packet;
        // Each packet is removed before it is handed to the core context's sendPacket. Packets
        // added while this loop runs are sent in the same pass.
        while ((packet = mResendPackets.poll()) != null) {
            mCoreContext.sendPacket(packet);
        }
    }

    /** Starts the wait for the answer to a sent packet; onTimeoutEvent runs when none comes. */
    public void addTimeoutHandleMessage(Packet packet) {
        // The call does nothing before start, or for packets the subclass does not want timed.
        if (packet == null || mHandler == null || !acceptTimeoutPacket(packet)) {
            return;
        }
        // All heartbeats share one fixed key, so a heartbeat does not need an id. Any other packet
        // with a null id is not timed.
        String key = "client_heartbeat".equals(packet.type) ? HEARTBEAT_TIMEOUT_KEY : packet.id;
        if (key == null) {
            return;
        }
        // Clears an earlier wait on the same key, so its old timer cannot fire against the newly
        // stored packet.
        removeTimeoutHandleMessage(key);
        mTimeoutPackets.put(key, packet);
        // The message's what is the key's hash, and its obj is the key itself.
        // removeTimeoutHandleMessage uses both to find the message again.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(key.hashCode(), key), NetworkConstantEvn.SEND_PACKET_TIMEOUT);
    }

    public void removeTimeoutHandleMessage(String key) {
        // The Handler message is cancelled only when the map still held the key. A key already
        // removed by a firing timer or an earlier call is left alone.
        if (key != null && mTimeoutPackets.remove(key) != null && mHandler != null) {
            mHandler.removeMessages(key.hashCode(), key);
        }
    }

    public abstract boolean acceptResendPacket(Packet packet);

    public abstract boolean checkBeforeSendPacketAuthority(Packet packet);

    public abstract boolean acceptTimeoutPacket(Packet packet);

    public abstract boolean acceptProcessSendFailedPacket(Packet packet);

    public abstract void onTimeoutEvent(Packet timeoutMsg);

    public abstract boolean checkWaitForAction(Object obj);

    public abstract void doWaitForAction(Object obj);

    public abstract boolean isWaitForActionEnd(Object obj);

    public abstract int incomeMsgType(String type);

    public abstract void putIncomeMsg(String type, Object packet);

    public abstract void processIncomeMsg(Queue<Object> msgCollector, List<Object> waitActionMsgCollector);

    public abstract void processIncomeGlobalMsg(Map<String, Object> globalMessages);

    public abstract Object castToLocalObject(String recv);

    public abstract String castToSocketStream(Object packet);

    public abstract Object createHeartbeatObject(UserInfo uInfo);

    public abstract Object getHeartbeatObject();

    public abstract void processSendPacket(Object msg);

    public abstract void processReceivedPacket(Object msg);

    public abstract boolean doActionCheckAuthResult(UserInfo uInfo, Object obj);

    public abstract Object doActionAuth(UserInfo myInfo, int timeout) throws InterruptedException;

    /**
     * Received messages in arrival order. A message that needs an action first (an image to
     * fetch) holds back the ones after it until isWaitForActionEnd says the action is over.
     */
    public class IncomePacketQueue {
        /**
         * Messages not yet given to processIncomeMsg, in arrival order, apart from finished
         * waiting messages that are put back at the head.
         */
        private final LinkedList<Object> mQueue = new LinkedList<Object>();
        /**
         * Filled by processIncomeMsg with messages whose action has not finished. While it is not
         * empty, nothing more is handed on.
         */
        private final List<Object> mWaiting = new ArrayList<Object>();

        public synchronized void putMsg(String type, Object packet) {
            // The action for such a message is started before the message is queued, so it may
            // already be done by the time process checks.
            if (checkWaitForAction(packet)) {
                doWaitForAction(packet);
            }
            mQueue.add(packet);
            process();
        }

        public synchronized void notifyStart() {
            process();
        }

        /**
         * Runs under the queue's lock from putMsg or notifyStart. Waiting messages whose action
         * has ended go back to the head of mQueue, ahead of later arrivals.
         */
        private void process() {
            for (Iterator<Object> it = mWaiting.iterator(); it.hasNext(); ) {
                Object waiting = it.next();
                if (isWaitForActionEnd(waiting)) {
                    it.remove();
                    mQueue.addFirst(waiting);
                }
            }
            // Only when no message is still waiting is the whole queue given to processIncomeMsg.
            // That call may move a message into mWaiting, which holds back everything after it.
            if (mWaiting.isEmpty()) {
                processIncomeMsg(mQueue, mWaiting);
            }
        }
    }
}
