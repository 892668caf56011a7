/*
 * Hides the soft keyboard for the window holding the given view. It passes the view's window token
 * to InputMethodManager and does nothing when the service is missing, matching
 * SoftInputUtils.hideSoftInput(View, Context).
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SoftInputWindowUtils
 * 软键盘的操作
 */

public class SoftInputWindowUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐藏软键盘
     *
     * @param keybordView 焦点所处的View
     * @param content     上下文
     */
    public static void hideInputWindow(View keybordView, Context content) {
        if (PatchProxy.isSupport(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2332, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2332, new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(keybordView.getWindowToken(), 0);
        }
    }
}
