/* Stand-in for Google Play services' App Indexing (a Google service that can't be had here): a
 * view started on a connected client is kept until it is ended; nothing is sent anywhere. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static class AppIndexApi {
        private final Set<Action> started = new HashSet<>();

        public void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                started.add(action);
            }
        }

        public void end(GoogleApiClient client, Action action) {
            started.remove(action);
        }
    }
}
