package com.weltetia.sdk.jdcrashreport.recovery;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the crash report SDK's recovery screen hook (com.weltetia.sdk.jdcrashreport), a
 * crash reporting service that can't be had here: what an app may show after a crash.
 */
public interface Recovery {
    boolean isRecover();

    String getMessage();

    int getSubmitButtonId();

    View createView(Context context);
}
