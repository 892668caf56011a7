/*
 * Renders the news ticker module: one single-line TextView per non-null element is added to a
 * ViewFlipper, which cycles them with push-up animations when there are two or more. Each view's
 * click forwards its element and list index to mListener. A background image is loaded only while
 * the current time lies inside the module's begin-to-end window. An empty or null element list
 * leaves the flipper untouched and skips the background.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TopNewsModuleRender extends ModuleRender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopNewsModuleRender(Context context) {
        super(context);
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public void renderModule(ViewGroup rootView, ModuleDatas moduleData) {
        if (PatchProxy.proxy(new Object[]{rootView, moduleData}, this, changeQuickRedirect, false, 4618, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewFlipper news = (ViewFlipper) getView(R.id.news_flipper);
        if (moduleData.getElementDatas() != null && moduleData.getElementDatas().size() != 0) {
            // count is the index in the element list, so skipped nulls leave gaps: for elements
            // [A, null, C], C is the flipper's second child but passes position 2 on click.
            for (int count = 0; count < moduleData.getElementDatas().size(); count++) {
                ElementDatas element = moduleData.getElementDatas().get(count);
                if (element != null) {
                    news.addView(generateTextView(element, count));
                }
            }
            // A single headline is shown without animation or flipping; flipping starts only with
            // at least two children.
            if (news.getChildCount() > 1) {
                news.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
                news.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
                news.startFlipping();
            }
            setModuleBackgroundImage(moduleData);
        }
    }

    @Override // com.jd.b2b.home.utils.render.ModuleRender
    public int getModuleRootResId(ModuleDatas moduleData) {
        return R.layout.home_new_model_news;
    }

    private void setModuleBackgroundImage(ModuleDatas moduleData) {
        if (PatchProxy.proxy(new Object[]{moduleData}, this, changeQuickRedirect, false, 4619, new Class[]{ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside [timeBegin, timeEnd], or with no root view, the background is left unchanged;
        // for example, with begin 9:00 and end 18:00 a render at 20:00 loads nothing.
        long now = System.currentTimeMillis();
        if (now < moduleData.getTimeBegin() || now > moduleData.getTimeEnd() || getModuleRootView() == null) {
            return;
        }
        // The stored URL is expanded with ImageTools.getFullImageURL before loading, and an empty
        // result skips the load.
        String bgImgUrl = ImageTools.getFullImageURL(moduleData.getBackgroudUrl());
        if (!TextUtils.isEmpty(bgImgUrl)) {
            ImageLoader.loadImage(getModuleRootView(), bgImgUrl);
        }
    }

    /**
     * Builds a headline view bound to one element and its list index; mListener is read at click
     * time, so if no listener is set at that moment the click does nothing.
     */
    private TextView generateTextView(ElementDatas element, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element, new Integer(position)}, this, changeQuickRedirect, false, 4620, new Class[]{ElementDatas.class, Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView text = new TextView(getContext());
        text.setSingleLine();
        // Size 14 in sp, the text centred vertically.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        text.setTextColor(getContext().getResources().getColor(R.color.font_A_assistant_color_black));
        text.setText(element.getTitle());
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Long titles are cut with an ellipsis at the end instead of wrapping, since the view is
        // single-line.
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4621, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TopNewsModuleRender.this.mListener != null) {
                    TopNewsModuleRender.this.mListener.onClick(element, 3, 0, position);
                }
            }
        });
        return text;
    }
}
