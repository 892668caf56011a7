/*
 * Shows and hides the soft keyboard through the InputMethodManager, and measures the keyboard as
 * the strip that the visible display frame leaves out at the bottom of the window.
 * isSoftInputVisible and the change listener both rest on that one measure, so changing its
 * threshold changes both.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells when it comes and goes.
 */
public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        // The view is made focusable first, since requestFocus fails on a view that cannot take
        // focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still gives a window token to hide the keyboard
        // from.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /** The height that the keyboard takes from the window, 0 when it is down. */
    private static int softInputHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        // Example: a decor view 2000 pixels high sets the threshold at 400, so a 130-pixel
        // navigation bar gives 0 and an 800-pixel keyboard gives 800.
        int hidden = decor.getBottom() - r.bottom;
        // A strip this low is the navigation bar, not a keyboard.
        return hidden > decor.getHeight() / 5 ? hidden : 0;
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return softInputHeight(activity) > 0;
    }

    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        // A one-slot array lets the anonymous listener update the last height. Seeding it with the
        // current height means the listener fires only on a real change.
        final int[] last = {softInputHeight(activity)};
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = softInputHeight(activity);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }
}
