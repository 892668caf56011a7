/*
 * Runnable that calls showSoldOutDialog with the message and list captured at construction, so the
 * dialog is shown later on whichever thread runs it.
 */
package com.jd.b2b.activity;

import java.util.ArrayList;

class RealOrderDetailActivity$8 implements Runnable {
    final RealOrderDetailActivity activity;
    final String message;
    final ArrayList skusoutof;

    RealOrderDetailActivity$8(RealOrderDetailActivity activity, String message, ArrayList skusoutof) {
        this.activity = activity;
        this.message = message;
        this.skusoutof = skusoutof;
    }

    @Override
    public void run() {
        activity.showSoldOutDialog(message, skusoutof);
    }
}
