/*
 * Renders a grid of topic tiles whose layout and slot count come from the module's template id.
 * getModuleContentViewResId picks the content layout, and renderElementByModuleId fills the
 * matching number of slots. Each slot's views are looked up by id names built from the slot index.
 * Slots beyond the element list are hidden, and each filled slot forwards taps to the inherited
 * mListener with its element and index.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;

import java.util.List;

public class MiddleTopicModuleRender extends ModuleRender {
    /**
     * Template ids that select a three-slot or six-slot layout; any other id falls back to four
     * slots.
     */
    private static final int TEMPLATE_ID_WITH_THREE_ELEMENTS = 14;
    private static final int TEMPLATE_ID_WITH_SIX_ELEMENTS = 15;

    public MiddleTopicModuleRender(Context context) {
        super(context);
    }


    @Override
    public void renderModule(ViewGroup layout, ModuleDatas module) {
        renderElementByModuleId(module.getTemplateId(), module.getElementDatas());
    }

    @Override
    public int getModuleRootResId(ModuleDatas data) {
        return R.layout.home_new_model_middle_topic;
    }

    @Override
    public int getModuleContentViewResId(ModuleDatas data) {
        // Template 14 maps to the _t1 layout, 15 to _t4 and anything else to _t2. These must agree
        // with the slot counts in renderElementByModuleId.
        return (data.getTemplateId() == TEMPLATE_ID_WITH_THREE_ELEMENTS) ? R.layout.home_new_model_middle_topic_t1
                : ((data.getTemplateId() == TEMPLATE_ID_WITH_SIX_ELEMENTS) ? R.layout.home_new_model_middle_topic_t4
                : R.layout.home_new_model_middle_topic_t2);
    }

    private void renderElementByModuleId(int templateId, final List<ElementDatas> elements) {
        // Slot count matching the chosen layout, e.g. template 15 gives 6, template 14 gives 3 and
        // any other id gives 4.
        int productCount = templateId == TEMPLATE_ID_WITH_THREE_ELEMENTS ? 3 : (templateId == TEMPLATE_ID_WITH_SIX_ELEMENTS ? 6 : 4);
        for (int index = 0; index < productCount; index++) {
            // Views are found by name, so each layout must define product_layout_0 up to
            // productCount minus one, plus the title, tag and icon ids for every index.
            View rootView = getView("product_layout_" + index);
            TextView productTitle = (TextView)getView("product_title_" + index);
            TextView productSecondTitle = (TextView)getView("product_second_title_" + index);
            ImageView productTag = (ImageView)getView("product_tag_" + index);
            ImageView productImageIcon = (ImageView)getView("product_icon_" + index);
            // Slots without an element are removed, e.g. template 15 with four elements hides
            // slots 4 and 5. A null element list hides every slot.
            if (elements != null && index < elements.size()) {
                final ElementDatas data = elements.get(index);
                productTitle.setText(data.getTitle());
                productSecondTitle.setText(data.getSecondTitle());
                if (!TextUtils.isEmpty(data.getSecondTitleColor())) {
                    // The color string is parsed only when present; otherwise the layout's default
                    // text color stays.
                    productSecondTitle.setTextColor(Color.parseColor(data.getSecondTitleColor()));
                }
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    ImageLoader.loadImage(productImageIcon, ImageTools.getFullImageURL(data.getImgUrl()));
                }
                if (!TextUtils.isEmpty(data.getTagUrl())) {
                    ImageLoader.loadImage(productTag, ImageTools.getFullImageURL(data.getTagUrl()));
                } else {
                    // INVISIBLE rather than GONE, so the tag's space stays reserved and the slot
                    // keeps its layout.
                    productTag.setVisibility(View.INVISIBLE);
                }
                // Only filled slots get a click listener; hidden slots have none.
                setOnClickListener(data, rootView, index);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    private void setOnClickListener(final ElementDatas data, View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the slot index as the position, which matches the element's index in
                    // the list.
                    mListener.onClick(data, 7, 0, position);
                }
            }
        });
    }
}
