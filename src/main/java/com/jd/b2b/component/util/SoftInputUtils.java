/*
 * Shows or hides the soft keyboard through InputMethodManager, and judges whether it is up by
 * comparing the window's visible frame with the root view height. The hide methods take either a
 * view whose window token is used, or an Activity whose decor view supplies the token. Showing
 * needs the view that should receive input, and the Context only supplies the service.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SoftInputUtils
 * 软键盘的操作
 */

public class SoftInputUtils {
    /**
     * Robust hot-patch hook. When it holds a patch for one of these methods, that method's call is
     * routed to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断软键盘是否弹出来了
     * @param content
     */
    public static boolean isSoftInputShow(Activity content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, 2328, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, 2328, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        }
        // The keyboard is open when the visible display frame ends above the window's bottom,
        // less any stable bottom inset such as the navigation bar.
        View decorView = content.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // The root view height is the full window height, e.g. 2000 px. On API 23 and up, a stable
        // bottom inset of say 120 px is subtracted, giving 1880.
        int bottom = decorView.getRootView().getHeight();
        // getRootWindowInsets is null while the view is detached, and then the full height is used
        // unreduced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && decorView.getRootWindowInsets() != null) {
            bottom -= decorView.getRootWindowInsets().getStableInsetBottom();
        }
        // A visible bottom of 1100 px, with the rest covered by the keyboard, reports shown. A
        // frame reaching 1880 px reports hidden.
        return visible.bottom < bottom;
    }

    /**
     * 隐藏软键盘
     *
     * @param keybordView 焦点所处的View
     * @param content     上下文
     */
    public static void hideSoftInput(View keybordView, Context content) {
        if (PatchProxy.isSupport(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2329, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2329, new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check makes the call return quietly when the service is unavailable.
        if (imm != null) {
            // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(keybordView.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param keybordView 焦点所处的View
     * @param content     上下文
     */
    public static void showSoftInput(View keybordView, Context content) {
        if (PatchProxy.isSupport(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2330, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keybordView, content}, null, changeQuickRedirect, true, 2330, new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 request a plain show. The keyboard typically appears only if keybordView can
        // take focus and is attached.
        inputManager.showSoftInput(keybordView, 0);
    }

    /**
     * 隐藏软键盘
     * 通过 Activity 的 DecorView 隐藏
     *
     * @param contentView 上下文
     */
    public static void hideSoftInput(Activity contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, null, changeQuickRedirect, true, 2331, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, null, changeQuickRedirect, true, 2331, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        InputMethodManager manager = ((InputMethodManager) contentView
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // The decor view's token covers the whole activity window, so no knowledge of the focused
        // view is needed.
        View view = contentView.getWindow()
                .getDecorView();
        manager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }
}
