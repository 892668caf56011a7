/*
 * Renders a mid-page topic module whose layout depends on the template id: 14 picks a three-slot
 * layout, 15 a six-slot one, and any other value a default layout filled as four slots. bind swaps
 * the row content only when the chosen layout differs from the one already shown.
 * renderElementByModuleId then finds each slot's views by name suffix, fills title, subtitle,
 * image and tag, hides slots without data and wires clicks to mListener. In the six-slot template,
 * the tag areas of slots 2 to 5 collapse when none of those slots has a tag.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.component.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 中部专题区
 */
public class MiddleTopicViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {

    private static final int TEMPLATE_ID_WITH_THREE_ELEMENTS = 14;

    /**
     * Only these two ids change the slot count; every other template id is rendered with four
     * slots.
     */
    private static final int TEMPLATE_ID_WITH_SIX_ELEMENTS = 15;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero until the first bind. A bind whose template needs another layout inflates that one in
     * place of the old, and every bind renders its elements into the layout.
     */
    private int moduleContentViewResId;

    public MiddleTopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> homeModulePV) {
        if (PatchProxy.proxy(new Object[]{homeModulePV}, this, changeQuickRedirect, false, 4449,
                new Class[]{HomeModulePV.class}, Void.TYPE).isSupported) {
            return;
        }
        ModuleDatas moduleDatas = homeModulePV.getElementData();
        int resId = getModuleContentViewResId(moduleDatas);
        // Comparing layout ids means a recycled holder re-inflates only when the template changes;
        // the first bind always inflates, since Android resource ids are never zero.
        if (moduleContentViewResId != resId) {
            moduleContentViewResId = resId;
            ViewGroup moduleContentContainer = (ViewGroup) itemView;
            // removeAllViews clears the whole row, so itemView must hold nothing but the module
            // content.
            moduleContentContainer.removeAllViews();
            View moduleContentView = LayoutInflater.from(getContext()).inflate(moduleContentViewResId, moduleContentContainer, false);
            moduleContentContainer.addView(moduleContentView);
        }
        renderElementByModuleId(moduleDatas.getTemplateId(), moduleDatas.getElementDatas());
    }

    public int getModuleContentViewResId(ModuleDatas datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 4450,
                new Class[]{ModuleDatas.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (datas.getTemplateId() == TEMPLATE_ID_WITH_THREE_ELEMENTS) {
            return R.layout.home_new_model_middle_topic_t1;
        }
        if (datas.getTemplateId() == TEMPLATE_ID_WITH_SIX_ELEMENTS) {
            return R.layout
                    .home_new_model_middle_topic_t4;
        }
        return R.layout.home_new_model_middle_topic_t2;
    }

    private void renderElementByModuleId(final int templateId,
                                         final List<ElementDatas> elements) {
        if (PatchProxy.proxy(new Object[]{new Integer(templateId), elements}, this, changeQuickRedirect, false, 4451,
                new Class[]{int.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The slot count comes from the template, not from the list size: extra elements are
        // ignored and missing ones hide their slots.
        int elementCount = 4; //default has 4 elements
        int tagCount = 0;
        if (templateId == TEMPLATE_ID_WITH_THREE_ELEMENTS) {
            elementCount = 3;
        } else if (templateId == TEMPLATE_ID_WITH_SIX_ELEMENTS) {
            elementCount = 6;
            // tagCount counts tags only in slots 2 to 5 and only when the list has exactly six
            // elements; six elements with a tag only in slot 4 give tagCount 1.
            for (int i = 0; i < elementCount; i++) {
                if (i > 1 && elements != null && i < elements.size() && elements.size() == 6 && !TextUtils.isEmpty(elements.get(i).getTagUrl())) {
                    tagCount++;
                }
            }
        }
        for (int i = 0; i < elementCount; i++) {
            // Views are looked up by name, so the chosen layout must declare all five ids for
            // every slot index below elementCount.
            View element = getView("product_layout_" + i);
            TextView titleText = getView("product_title_" + i);
            TextView secondTitleText = getView("product_second_title_" + i);
            ImageView tag = getView("product_tag_" + i);
            ImageView image = getView("product_icon_" + i);
            if (elements != null && i < elements.size()) {
                ElementDatas datas = elements.get(i);
                element.setVisibility(View.VISIBLE);
                titleText.setText(datas.getTitle());
                secondTitleText.setText(datas.getSecondTitle());
                // An empty colour leaves the text view's current colour, which on a recycled
                // holder may be an earlier bind's; Color.parseColor throws on a malformed value.
                if (!TextUtils.isEmpty(datas.getSecondTitleColor())) {
                    secondTitleText.setTextColor(Color.parseColor(datas.getSecondTitleColor()));
                }
                // An empty image URL leaves whatever image the slot already showed.
                if (!TextUtils.isEmpty(datas.getImgUrl())) {
                    ImageTools.loadImgOrGifUrl(getContext(), datas.getImgUrl(), image);
                }
                if (!TextUtils.isEmpty(datas.getTagUrl())) {
                    tag.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(tag, ImageTools.getFullImageURL(datas.getTagUrl()));
                } else {
                    // without any tag in the lower row, the tag area is dropped and the item shrinks
                    if (i > 1 && elementCount == 6 && tagCount == 0) {
                        // GONE plus a fixed 135dp height collapses the slot; every other untagged
                        // slot is made INVISIBLE, which keeps the tag's space.
                        tag.setVisibility(View.GONE);
                        element.getLayoutParams().height = DeviceUtils.Dp2Px(getContext(), 135);
                    } else
                        tag.setVisibility(View.INVISIBLE);
                }
                // The slot index passed here is also the element's index in the list.
                setOnClickListener(datas, element, i);
            } else {
                element.setVisibility(View.GONE);
            }
        }
    }

    private void setOnClickListener(final ElementDatas elements, View view, final int i) {
        if (PatchProxy.proxy(new Object[]{elements, view, new Integer(i)}, this, changeQuickRedirect, false, 4452,
                new Class[]{ElementDatas.class, View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4453, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    // 7 and 0 are the same for every topic click; i is the slot index captured
                    // when the listener was set.
                    mListener.onClick(elements, 7, 0, i);
                }
            }
        });
    }

}
