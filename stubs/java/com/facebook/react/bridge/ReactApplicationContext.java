package com.facebook.react.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** Starts the activity for a result from the page's activity. */
    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        if (getCurrentActivity() == null) {
            return false;
        }
        getCurrentActivity().startActivityForResult(intent, code, bundle);
        return true;
    }
}
