package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Stand-in for React Native (com.facebook.react): its JavaScript engine and renderer are native
 * code that cannot run on this host. Only the members the app calls; no JavaScript runs.
 */
public class ReactRootView extends FrameLayout {
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the page's JavaScript component; here only its context and modules are made. */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle options) {
        jsModuleName = moduleName;
        manager.createReactContextInBackground();
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public void unmountReactApplication() {
        jsModuleName = null;
    }
}
