package com.weltetia.common.utils;

import android.content.Context;

/** Toasts (short name kept from its callers): a = short toast, b = long toast. */
public class cj {

    public static void a(String message) {
        ToastUtils.showToast(message);
    }

    public static void a(Context context, String message) {
        ToastUtils.showToast(message);
    }

    public static void b(String message) {
        ToastUtils.showDurationLong(message);
    }
}
