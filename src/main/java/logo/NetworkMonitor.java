/*
 * Waits for the device to come online and then tells a listener once. setListener registers a
 * connectivity broadcast receiver on the application context. When a connectivity change finds the
 * network available, the listener is called and the receiver is unregistered, so each setListener
 * call yields at most one notification. One shared instance holds the receiver and listener.
 */
package logo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * watches connectivity changes and notifies the listener once the network is available
 */
public class NetworkMonitor {

    private static String TAG = "NetWorkStateChange";
    private Context appContext;
    private static NetworkMonitor instance;

    private NetworkStateListener listener;
    private ConnectivityReceiver receiver;

    public interface NetworkStateListener {
        public void onStateChanged(boolean networkAvailable);
    }

    ;

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that report the network still down are ignored, and the receiver stays
            // registered.
            if ((intent != null) && ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))) {
                boolean available = NetworkHelper.isNetworkAvailable(context);
                if ((listener != null) && (available)) {
                    listener.onStateChanged(available);
                    // Unregistering after the first success is what makes the notification
                    // one-shot.
                    unregisterReceiver();
                }
            }
        }
    }

    ;

    private NetworkMonitor(Context context) {
        // Keeps the application context so the registration is not tied to the lifetime of
        // whatever component asked.
        appContext = context.getApplicationContext();
    }

    /**
     * The context passed on later calls is ignored once the instance exists.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public void setListener(NetworkStateListener netWorkListener) {
        // The receiver is registered before the listener is stored, and a broadcast that arrives
        // between the two finds a null listener and is dropped.
        registerReceiver();

        listener = netWorkListener;
    }

    private void registerReceiver() {
        // The null check stops a second receiver from being registered while one is still active.
        if (receiver == null) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "register the receiver");
            }
            receiver = new ConnectivityReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            appContext.registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "unregister the receiver");
        }

        appContext.unregisterReceiver(receiver);
        // Clearing the field lets the next setListener register a new receiver.
        receiver = null;
    }
}
