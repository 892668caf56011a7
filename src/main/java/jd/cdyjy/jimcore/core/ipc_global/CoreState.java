/*
 * Process-wide record of the chat connection's state, held as one of the seven int codes. Each
 * setter simply overwrites mState with no check on which state came before, so any transition is
 * allowed. The fields are static and volatile, so the connect thread, receivers and screens all
 * read and write the same values without locking.
 */
package jd.cdyjy.jimcore.core.ipc_global;

/**
 * State of the chat connection, shared by the core service and the screens: 1 connecting,
 * 2 connected, 3 connect failed, 4 disconnected, 5 authentication failed, 6 authenticated,
 * 7 locating the server.
 */
public class CoreState {
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CONN_FAIL = 3;
    public static final int DISCONNECT = 4;
    public static final int AUTH_FAIL = 5;
    public static final int AUTHENTICATED = 6;
    public static final int LOCATION_TRACK = 7;

    /**
     * Starts as DISCONNECT, so currentState reports disconnected until a connect attempt calls
     * Connecting.
     */
    public static volatile int mState = DISCONNECT;
    public static volatile int mConnectErrorTime = 0;
    /**
     * Written by BroadcastReceiverCenter on screen-on and screen-off broadcasts. It starts true,
     * so the screen is treated as on before any broadcast arrives.
     */
    public static volatile boolean mWasScreenOn = true;

    public static int currentState() {
        return mState;
    }

    public static void Connecting() {
        mState = CONNECTING;
    }

    public static void Connected() {
        mState = CONNECTED;
    }

    public static void ConnectFailed() {
        mState = CONN_FAIL;
    }

    public static void Disconnect() {
        mState = DISCONNECT;
    }

    public static void AuthenticatedFailed() {
        mState = AUTH_FAIL;
    }

    public static void Authenticated() {
        mState = AUTHENTICATED;
    }

    public static void LocationTrackNow() {
        mState = LOCATION_TRACK;
    }
}
