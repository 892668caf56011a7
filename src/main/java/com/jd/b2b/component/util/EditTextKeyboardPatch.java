/*
 * Keeps an activity's content clear of the soft keyboard by padding its bottom by the height of
 * window area hidden below the visible frame. patch() builds an instance whose constructor paints
 * the content frame white, hooks a global-layout listener on the frame's first child, and keeps
 * that child only through a weak reference. On each layout pass the listener measures the visible
 * display frame, derives the hidden height, and sets or clears the bottom padding to match.
 */
package com.jd.b2b.component.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 软键盘弹起时为内容视图设置底部内边距的补丁
 */
public class EditTextKeyboardPatch {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held weakly; once the view is gone the listener does nothing.
   */
  private WeakReference<View> weakContentView;

  public static void patch(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2010, new Class[]{Activity.class}, Void.TYPE).isSupported) {
      return;
    }
    // The instance is not stored; it stays reachable through its listener, which the view's tree
    // observer holds.
    new EditTextKeyboardPatch(activity);
  }

  public EditTextKeyboardPatch(Activity activity) {
    // setContentView must already have run, since the content frame's first child is taken and
    // used directly.
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
    content.setBackgroundColor(activity.getResources().getColor(R.color.white));
    View childOfContent = content.getChildAt(0);
    // Instance field initializers run before the constructor body, so onGlobalLayoutListener is
    // already non-null here.
    childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    weakContentView = new WeakReference<View>(childOfContent);
  }

  private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    public ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGlobalLayout() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2011, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      Rect frame = new Rect();

      if (weakContentView.get() != null) {
        View content = weakContentView.get();
        content.getWindowVisibleDisplayFrame(frame);

        // This is the height hidden below the visible frame, less the stable bottom inset
        // (navigation bar). For example, a root of 1920 px with a visible bottom of 1200 px and
        // no navigation bar gives 720 px.
        int paddingBottom = content.getRootView().getHeight() - frame.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && content.getRootWindowInsets() != null) {
          // Clamped at 0. For example, a 1920 px root with a visible bottom of 1794 px and a 126
          // px stable inset gives 0, which clears the padding.
          paddingBottom = Math.max(0, paddingBottom - content.getRootWindowInsets().getStableInsetBottom());
        }
        if (paddingBottom != 0) {
          // Padding is written only when it changes, because setPadding requests a new layout,
          // which fires this listener again. It also zeroes the left, top and right padding.
          if (content.getPaddingBottom() != paddingBottom) {
            content.setPadding(0, 0, 0, paddingBottom);
          }
        } else {
          if (content.getPaddingBottom() != 0) {
            content.setPadding(0, 0, 0, 0);
          }
        }
      }
    }
  };
}
