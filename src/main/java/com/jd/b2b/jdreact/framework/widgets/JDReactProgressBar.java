/*
 * Indeterminate spinner that styles itself on construction: every constructor calls init, which
 * gives it a 34dp square RelativeLayout size centered in the parent, a logo background and a small
 * progress drawable.
 */
package com.jd.b2b.jdreact.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JDReactProgressBar extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JDReactProgressBar(Context context) {
        super(context);
        init();
    }

    public JDReactProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JDReactProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static float mDensity = 160;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3.0, 34dp gives
     * 102.5, which truncates to 102.
     */
    public int dip2px(float dpValue) {
        return (int)(dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5149, new Class[0], void.class).isSupported) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(34), dip2px(34));
            // CENTER_IN_PARENT only takes effect when the parent is a RelativeLayout.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(lp);
            setBackgroundResource(R.drawable.jdreact_load_logo);
            setIndeterminateDrawable(getResources().getDrawable(R.drawable.jdreact_progress_small));
            setIndeterminate(true);
        }
    }
}
