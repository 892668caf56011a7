/*
 * Keeps the activity's content view above the soft keyboard by padding its bottom. The constructor
 * paints the system content frame white, keeps a weak reference to that frame's first child and
 * registers a global layout listener. On every layout pass the listener calls resetHeight, which
 * measures how much of the root view lies below the visible window frame and applies that amount
 * as bottom padding, less the stable bottom inset on API 23 and above. patch is the static entry
 * point, and the created instance stays reachable only through the listener.
 */
package com.jd.psi.ui.checkout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PSIAddNewGoodsEditTextKeyboardPatch {
    /**
     * Held weakly so the listener does not keep the content view alive; resetHeight does nothing
     * once the reference has been cleared.
     */
    private WeakReference<View> weakContentView;

    public static void patch(Activity activity) {
        // When the hot-patch proxy reports the call as handled, the method's own body is skipped;
        // the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8739, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new PSIAddNewGoodsEditTextKeyboardPatch(activity);
    }

    public PSIAddNewGoodsEditTextKeyboardPatch(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // 避免出现透明无色背景的情况
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // 获取 content
        View contentView = content.getChildAt(0);
        weakContentView = new WeakReference<>(contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                resetHeight(activity);
            }
        });
    }

    private void resetHeight(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8740, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // 通过对比 rect 的 bottom 与元素高度判断遮挡
        final Rect rect = new Rect();
        if (weakContentView.get() != null) {
            View contentView = weakContentView.get();
            contentView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = contentView.getRootView().getHeight();
            // Root view height minus the visible frame's bottom, less the stable bottom inset
            // (navigation bar). For example, a root of 2000 px and a visible bottom of 1200 px
            // with no navigation bar gives 800 px of bottom padding.
            int heightDifference = screenHeight - rect.bottom;
            // The stable inset is read only on API 23 and above, and the result is clamped to zero
            // so that a gap made only by the bar never gives negative padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && contentView.getRootWindowInsets() != null) {
                heightDifference = Math.max(0, heightDifference - contentView.getRootWindowInsets().getStableInsetBottom());
            }
            if (heightDifference != 0) {
                // Padding is compared before it is set because a new value triggers another layout
                // and so another call, which then finds it unchanged; setPadding also zeroes left,
                // top and right.
                if (contentView.getPaddingBottom() != heightDifference) {
                    contentView.setPadding(0,0,0, heightDifference);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0,0,0,0);
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
