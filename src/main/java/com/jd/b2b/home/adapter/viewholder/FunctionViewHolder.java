/*
 * Binds a home-page module of entry icons, plus an optional scrolling headline strip, into a
 * recycled row view. bind passes the element list, a background flag and the template id to the
 * HomeFunctionView, and loads a background image when the module has a background URL. When a
 * second data set is present, bind inflates the news layout once and refills its ViewFlipper with
 * one single-line TextView per non-null item. Icon clicks go through the callback handed over in
 * setOnElementClickListener; headline clicks go to mListener.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.b2b.R;
import com.jd.b2b.component.interfaces.OnElementClickListener;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.widget.home.HomeFunctionView;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 首页图标模块，包括：入口图标 + 公告广播
 */
public class FunctionViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {
    /**
     * Robust redirect: wherever a method asks PatchProxy and the answer reports isSupported, that
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero until the news layout is inflated. Once set, later binds do not add the news area
     * again, but each bind re-renders the flipper with its own items.
     */
    private int moduleContentViewResId;

    public FunctionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> homeModulePV) {
        if (PatchProxy.proxy(new Object[]{homeModulePV}, this, changeQuickRedirect, false, 4435,
                new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas moduleDatas = homeModulePV.getElementData();
        HomeFunctionView functionView = getView(R.id.function_module);
        // The same background check that setModuleBackgroundImage uses is passed to the function
        // view, so both agree on whether a background exists.
        functionView.updateModules(moduleDatas.getElementDatas(), isBackgroundAvaliable(moduleDatas), moduleDatas.getTemplateId());
        setModuleBackgroundImage(moduleDatas);
        // Without a second data set the news area is neither added nor refreshed, so a recycled
        // holder keeps the headlines from an earlier bind.
        if (homeModulePV.getElementData2() != null) {
            if (moduleContentViewResId == 0) {
                moduleContentViewResId = getModuleContentViewResId();
                // The news view is appended after the existing children, so itemView must be a
                // ViewGroup or this cast throws.
                ViewGroup itemLayout = (ViewGroup) itemView;
                // Inflating with attachToRoot false gives the view layout params for this parent
                // without attaching it, and addView then attaches it exactly once.
                View view = LayoutInflater.from(getContext()).inflate(moduleContentViewResId,
                        itemLayout, false);
                itemLayout.addView(view);
            }
            // This must run after the inflation above, because the flipper it looks up lives in
            // the news layout.
            renderTopNewsView(homeModulePV.getElementData2());
        }
    }

    /**
     * The image goes into itemView only when the URL is non-empty both before and after ImageTools
     * expands it to a full address.
     */
    private void setModuleBackgroundImage(ModuleDatas moduleDatas) {
        if (PatchProxy.proxy(new Object[]{moduleDatas}, this, changeQuickRedirect, false, 4436,
                new Class[]{ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isBackgroundAvaliable(moduleDatas) && (itemView != null)) {
            String bgUrl = ImageTools.getFullImageURL(moduleDatas.getBackgroudUrl());
            if (!TextUtils.isEmpty(bgUrl)) {
                ImageLoader.loadImage(itemView, bgUrl);
            }
        }
    }

    /**
     * Checks the raw URL rather than the expanded one, so a URL that expands to empty still counts
     * as a background for the function view.
     */
    private boolean isBackgroundAvaliable(ModuleDatas moduleDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleDatas}, this, changeQuickRedirect, false, 4437,
                new Class[]{ModuleDatas.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (!TextUtils.isEmpty(moduleDatas.getBackgroudUrl()));
    }

    /**
     * Stores the listener for headline clicks and also hands it to the function view, skipping the
     * latter when getView returns null.
     */
    @Override
    public <ElementDatas> void setOnElementClickListener(OnElementClickListener<ElementDatas>
                                                                 listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4438, new
                Class[]{OnElementClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListener = listener;
        HomeFunctionView functionModule = getView(R.id.function_module);
        if (functionModule != null) {
            functionModule.setCallback(listener);
        }
    }

    /**
     * Not private, so a subclass may return another layout; whatever it returns must contain a
     * view with id news_flipper.
     */
    public int getModuleContentViewResId() {
        return R.layout.home_new_model_news;
    }

    private void renderTopNewsView(ModuleDatas moduleDatas) {
        if (PatchProxy.proxy(new Object[]{moduleDatas}, this, changeQuickRedirect, false, 4439,
                new Class[]{ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewFlipper flipper = getView(R.id.news_flipper);
        // Stopping and clearing first means a rebind with fewer items never leaves old headlines
        // flipping; with a null or empty list the flipper ends up empty and still.
        flipper.stopFlipping();
        flipper.removeAllViews();
        if ((moduleDatas.getElementDatas() == null) ||
                (moduleDatas.getElementDatas().size() == 0)) {
            return;
        }
        // Null items are skipped but i still counts them, so a click reports the index in the data
        // list, not among the shown lines: items [A, null, B] give two lines whose clicks report 0
        // and 2.
        for (int i = 0; i < moduleDatas.getElementDatas().size(); i++) {
            com.jd.b2b.home.model.ElementDatas element = moduleDatas.getElementDatas().get(i);
            if (element == null) {
                continue;
            }
            flipper.addView(generateTextView(element, i));
        }
        // One line is shown statically; the push-up animations and auto-flipping start only from
        // two lines up.
        if (flipper.getChildCount() > 1) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
            flipper.startFlipping();
        }
    }

    private TextView generateTextView(final com.jd.b2b.home.model.ElementDatas element, final
    int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element, new Integer(position)}, this,
                changeQuickRedirect, false, 4440, new Class[]{com.jd.b2b.home.model.ElementDatas
                .class, int.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Builds one headline line: 14sp, single line, ellipsized at the end and vertically
        // centered.
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getContext().getResources().getColor(R.color
                .font_A_assistant_color_black));
        textView.setText(element.getTitle());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4441, new
                        Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // mListener is read at click time, so a listener set after bind still gets clicks;
                // 3 and 0 are the same for every headline.
                if (mListener != null) {
                    mListener.onClick(element, 3, 0, position);
                }
            }
        });
        return textView;
    }

}
