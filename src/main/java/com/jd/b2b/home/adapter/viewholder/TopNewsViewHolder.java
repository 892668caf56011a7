/*
 * Shows the home-page news module as a ViewFlipper of headlines. bind reads the module's element
 * list and rebuilds one single-line TextView for each non-null element using generateTextView. It
 * starts vertical flipping only when more than one child was added. Each TextView keeps its
 * element and list index, so a tap reports both to the listener inherited from AbstractViewHolder.
 * A null or empty list returns before removeAllViews, so the flipper keeps whatever children an
 * earlier bind gave it.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.b2b.R;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 首页-头条新闻
 */
public class TopNewsViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    /**
     * Hook checked at the top of each method: when PatchProxy.isSupport accepts it, the call goes
     * to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopNewsViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 4484, new Class[]{HomeModulePV.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 4484, new Class[]{HomeModulePV.class}, Void.TYPE);
            return;
        }
        ModuleDatas data = model.getElementData();
        ViewFlipper viewFlipper = (ViewFlipper) getView(R.id.news_flipper);
        List<?> newsList = data.getElementDatas();

        if (newsList == null || newsList.size() == 0) {
            return;
        }

        // Clearing first lets a recycled holder be bound again; without it, new headlines would be
        // appended after the old ones.
        viewFlipper.removeAllViews();
        for (int i = 0; i < newsList.size(); i++) {
            // i is the position in the full list, counting skipped null entries, so the reported
            // position can differ from the child index; for the list [null, A], A is child 0 but
            // reports position 1.
            ElementDatas item = data.getElementDatas().get(i);
            if (item != null) {
                viewFlipper.addView(generateTextView(item, i));
            }
        }

        // A single headline would not change on a flip, so the animations and startFlipping are
        // set up only for two or more children.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
            viewFlipper.startFlipping();
        }
    }

    /**
     * Builds a 14sp single-line headline, cut with an ellipsis at the end and centered vertically,
     * whose click forwards the element and its list position to mListener.
     */
    private TextView generateTextView(final ElementDatas element, final int position) {
        if (PatchProxy.isSupport(new Object[]{element, new Integer(position)}, this, changeQuickRedirect, false, 4485, new Class[]{ElementDatas.class, int.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{element, new Integer(position)}, this, changeQuickRedirect, false, 4485, new Class[]{ElementDatas.class, int.class}, TextView.class);
        } else {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getContext().getResources().getColor(R.color.font_A_assistant_color_black));
            textView.setText(element.getTitle());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4486, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4486, new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    // The listener is read at click time rather than build time, so a listener set
                    // after bind still gets taps; with no listener the tap does nothing.
                    if (mListener != null) {
                        mListener.onClick(element, 3, 0, position);
                    }
                }
            });
            return textView;
        }
    }
}
