/*
 * Stand-in for the QQ SDK (com.tencent.tauth). No QQ app is here, so no QQ screen ever answers:
 * a result that reaches the app is handed on as cancelled.
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** Returns whether the result was a QQ one (request codes 10103 and 10104) and was handed on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 10103 && requestCode != 10104) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    public static boolean isQQInstalled(Context context) {
        return false;
    }

    /** No QQ takes the share: it is handed back as cancelled. */
    public static void shareToQQ(Context context, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public static void shareToQzone(Context context, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
