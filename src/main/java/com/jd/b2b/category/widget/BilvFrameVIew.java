/*
 * FrameLayout whose height follows its width at a fixed width-to-height ratio of 2.6 whenever the
 * parent fixes the width exactly, so content keeps its proportions at any screen width.
 */
package com.jd.b2b.category.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BilvFrameVIew extends FrameLayout {
   public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width divided by height; must stay above zero or the ratio step is skipped.
     */
    private float mRatio = 2.6F;

    public BilvFrameVIew(@NonNull Context context) {
        super(context);
    }

    public BilvFrameVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BilvFrameVIew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 1106, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is derived only when the width is fixed; otherwise the parent's height
            // spec is used unchanged.
            if(widthMode == View.MeasureSpec.EXACTLY && this.mRatio > 0.0F) {
                // Adding 0.5 before the int cast rounds to nearest: width 720 gives 276.92 + 0.5 =
                // 277.42, so 277 px; width 1080 gives 415.88, so 415 px.
                int childHeight = (int)((float)widthSize / this.mRatio + 0.5F);
                // The height spec becomes EXACTLY, so children are measured against that fixed
                // height whatever the parent asked.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
