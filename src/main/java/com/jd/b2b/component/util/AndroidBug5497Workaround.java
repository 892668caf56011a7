/*
 * Keeps an activity's content sized to the visible part of its window, so the content shrinks when
 * the soft keyboard covers the bottom and grows back when it closes. assistActivity creates an
 * instance whose constructor registers a global-layout listener on the first child of
 * android.R.id.content. On each layout pass the listener calls possiblyResizeChildOfContent, which
 * measures the visible frame through computeUsableHeight and rewrites the child's layout height
 * only when that measurement has changed. It then calls resetWebViewHeight. The listener holds the
 * instance, so callers keep no reference to it.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AndroidBug5497Workaround {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First child of the content frame; its layout height is the value that gets rewritten.
     */
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Visible height used for the last resize; it starts at 0, so the first layout pass with a
     * non-zero frame always resizes.
     */
    private int usableHeightPrevious;

    /**
     * from matters only when it equals 4, the one value that makes resetWebViewHeight change the
     * web view.
     */
    public static void assistActivity(Activity activity, View webView, int from) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, new Integer(from)}, null, changeQuickRedirect, true, 1844, new Class[]{Activity.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            new AndroidBug5497Workaround(activity, webView, from);
        }
    }

    private AndroidBug5497Workaround(final Activity activity, final View webView, final int from) {
        // The content frame gets a white background, and its first child must carry
        // FrameLayout.LayoutParams or the cast when storing frameLayoutParams fails.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.setBackgroundColor(activity.getResources().getColor(R.color.white));
        this.mChildOfContent = content.getChildAt(0);
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], Void.TYPE).isSupported) {
                    AndroidBug5497Workaround.this.possiblyResizeChildOfContent(activity, webView, from);
                }
            }
        });
        this.frameLayoutParams = (FrameLayout.LayoutParams) this.mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent(Activity activity, View webView, int from) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, new Integer(from)}, this, changeQuickRedirect, false, 1845, new Class[]{Activity.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            int usableHeightNow = computeUsableHeight();
            // requestLayout below triggers another layout pass and therefore another callback;
            // this equality check is what stops the passes from resizing forever.
            if (usableHeightNow != this.usableHeightPrevious) {
                int usableHeightSansKeyboard = this.mChildOfContent.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                // A difference above a quarter of the screen means the keyboard is shown
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    this.frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    this.frameLayoutParams.height = usableHeightSansKeyboard;
                }
                this.mChildOfContent.requestLayout();
                this.usableHeightPrevious = usableHeightNow;
                resetWebViewHeight(activity, webView, from);
            }
        }
    }

    /**
     * Height of the window area not covered by system bars or the keyboard, taken as bottom minus
     * top of the visible display frame.
     */
    private int computeUsableHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1846, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Rect r = new Rect();
        this.mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void resetWebViewHeight(Activity activity, View webView, int from) {
        // Only for a non-null web view and from equal to 4. The height is the full screen height
        // minus the pixel values DensityUtil.dip2px returns for 64 and 53, so 2000 - 192 - 159 =
        // 1649 if those come out as 192 and 159. The result depends only on display metrics, not
        // on the keyboard-adjusted height.
        if (!PatchProxy.proxy(new Object[]{activity, webView, new Integer(from)}, this, changeQuickRedirect, false, 1847, new Class[]{Activity.class, View.class, Integer.TYPE}, Void.TYPE).isSupported && webView != null && from == 4) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            int pxTitleBar = DensityUtil.dip2px(activity, 64.0f);
            int pxChattingActionBar = DensityUtil.dip2px(activity, 53.0f);
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            params.height = (metrics.heightPixels - pxTitleBar) - pxChattingActionBar;
            webView.setLayoutParams(params);
        }
    }
}
