package com.jd.b2b.libliulv.liulvinterfaces;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the free-data ("流量") card module's host interface, a carrier service that can't be
 * had here: what the app gives the module (toasts, context, its switch, a loading dialog).
 */
public interface ILibLiulvSDK {
    void showToast(String str);

    Context getApp();

    boolean isOpen();

    void showProgress(Activity activity, String str);

    void showProgress(Activity activity);

    void dissmissDialog();
}
