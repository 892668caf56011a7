/*
 * Pads the activity's content view above the soft keyboard and hides a given view while the
 * keyboard is up. The constructor whitens the content frame, weakly holds the frame's first child
 * and registers a global layout listener. On every layout pass that listener calls resetHeight
 * with the view that was passed to patch. resetHeight treats any gap of more than 53 dp below the
 * visible frame as a keyboard: it hides the view and pads the content by the gap, and otherwise it
 * shows the view and clears the padding.
 */
package com.jd.psi.ui.checkout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.b2b.component.util.DensityUtil;
import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PSIEditTextKeyboardPatch {
    private WeakReference<View> weakContentView;

    public static void patch(Activity activity, View viewNeedAdjust) {
        if (PatchProxy.proxy(new Object[]{activity, viewNeedAdjust}, null, changeQuickRedirect, true, 8794, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        new PSIEditTextKeyboardPatch(activity, viewNeedAdjust);
    }

    public PSIEditTextKeyboardPatch(Activity activity, final View viewNeedAdjust) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // 避免出现透明无色背景的情况
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // 获取 content
        View contentView = content.getChildAt(0);
        weakContentView = new WeakReference<>(contentView);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                resetHeight(activity, viewNeedAdjust);
            }
        });
    }

    private void resetHeight(Activity activity, View viewNeedAdjust) {
        if (PatchProxy.proxy(new Object[]{activity, viewNeedAdjust}, this, changeQuickRedirect, false, 8795, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 通过对比 rect 的 bottom 与元素高度判断遮挡
        final Rect rect = new Rect();
        if (weakContentView.get() != null) {
            View contentView = weakContentView.get();
            contentView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = contentView.getRootView().getHeight();
            // On a screen with 3x density, 53 dp is about 159 px. A 126 px gap then shows the view
            // and clears the padding, while a 900 px gap hides the view and pads the content by
            // 900 px.
            int defaultViewHeight = DensityUtil.dip2px(contentView.getContext(), 53);
            int keyboardHeight = screenHeight - rect.bottom;
            if (keyboardHeight == 0 || keyboardHeight <= defaultViewHeight) {
                viewNeedAdjust.setVisibility(View.VISIBLE);
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0,0,0,0);
                }
            } else {
                // GONE rather than INVISIBLE, so the hidden view takes no space while the padding
                // is applied.
                viewNeedAdjust.setVisibility(View.GONE);
                // The padding is set only when it changes, so the layout that the new value
                // triggers does not set it again.
                if (contentView.getPaddingBottom() != keyboardHeight) {
                    contentView.setPadding(0,0,0, keyboardHeight);
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
