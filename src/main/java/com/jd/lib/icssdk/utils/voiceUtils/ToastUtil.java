/*
 * Shows short toasts through the application context, taking either text or a string resource id
 * that is resolved to text first.
 */
package com.jd.lib.icssdk.utils.voiceUtils;

import android.widget.Toast;

import jd.cdyjy.jimcore.App;

/**
 * Short toasts of the chat.
 */
public class ToastUtil {
    public static void showShortToast(String text) {
        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        showShortToast(App.getAppContext().getString(resId));
    }
}
