/*
 * Replays a layout animation on a RecyclerView. It loads the animation resource named by the item
 * and installs it on the view. It then rebinds every row through the adapter and schedules the
 * animation for the next layout pass. A patch proxy may intercept the call first and skip the
 * body.
 */
package com.jd.psi.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.jd.psi.common.AnimationItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 动画工具类
 */

public class AnimationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通用动画加载（以item为单位）
     *
     * @param rcv  recyclerview
     * @param item 动画对象
     */
    public static void runLayoutAnimation(final RecyclerView rcv, AnimationItem item) {
        // 热修复补丁入口
        if (PatchProxy.proxy(new Object[]{rcv, item}, null, changeQuickRedirect, true, 9538,
                new Class[]{RecyclerView.class, AnimationItem.class}, void.class).isSupported) {
            return;
        }

        final Context context = rcv.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, item.getResourceId());
        rcv.setLayoutAnimation(controller);
        // The adapter must already be set, since the animation only plays when the rebound rows
        // are laid out again.
        rcv.getAdapter().notifyDataSetChanged();
        rcv.scheduleLayoutAnimation();
    }
}
