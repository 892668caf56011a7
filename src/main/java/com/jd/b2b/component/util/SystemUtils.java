/*
 * Copies a non-empty string to the system clipboard as plain text and shows a toast confirming the
 * copy. When PatchProxy reports a replacement registered under changeQuickRedirect, that
 * replacement runs instead and nothing is copied here.
 */
package com.jd.b2b.component.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void copyText(String text, Context context) {
        // Null or empty text returns without touching the clipboard or showing the toast.
        if (!PatchProxy.proxy(new Object[]{text, context}, null, changeQuickRedirect, true, 2365, new Class[]{String.class, Context.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(text)) {
            @SuppressLint("WrongConstant") ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtils.showToast("复制成功");
        }
    }
}
