/*
 * Renders the category promotion module. On the first bind it inflates the single t1 content
 * layout into itemView, sets the module title, and fills up to six elements into views tagged
 * product_..._0 through _5. Each filled slot forwards taps to the shared listener with 9, row 0
 * and its index. Slots beyond the element count are left as the layout defines them.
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

import java.util.List;

/**
 * 促销品
 */
public class CategoryPromotionViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {


    /**
     * Zero until the first bind; it guards against inflating the content twice, so later binds
     * leave the views unchanged.
     */
    private int moduleContentViewResId;

    public CategoryPromotionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> o) {
        ModuleDatas datas = o.getElementData();
        if (moduleContentViewResId == 0) {
            moduleContentViewResId = getModuleContentViewResId(o.getElementData());
            ViewGroup group = (ViewGroup) itemView;
            View contentView = LayoutInflater.from(getContext()).inflate(moduleContentViewResId, group, false);
            group.addView(contentView);
            TextView moduleTitle = getView(R.id.module_title);
            moduleTitle.setText(datas.getModuleName());
            renderElementByModuleId(datas.getTemplateId(), datas.getElementDatas());
        }
    }

    /**
     * The argument is ignored; every template maps to the same layout.
     */
    public int getModuleContentViewResId(ModuleDatas elms) {
        int resId;
        resId = R.layout.home_new_model_category_promotion_t1;
        return resId;
    }


    /**
     * 促销品渲染逻辑，列表只拿前6个
     */
    private void renderElementByModuleId(int moduleId, List<ElementDatas> elements) {
        // Stops at the smaller of the list size and 6: 8 elements fill slots 0–5, and 3 elements
        // fill slots 0–2.
        for (int i = 0; i < elements.size() && i < 6; i++) {
            ElementDatas element = elements.get(i);
            // Each tag must exist in the t1 layout, or getView returns null and the setText calls
            // below throw.
            View elementView = getView("product_layout_" + i);
            TextView titleView = getView("product_title_" + i);
            TextView secondTitleTextView = getView("product_second_title_" + i);
            ImageView tagImg = getView("product_tag_" + i);
            ImageView contentImg = getView("product_icon_" + i);

            titleView.setText(element.getTitle());
            secondTitleTextView.setText(element.getSecondTitle());

            if (!TextUtils.isEmpty(element.getSecondTitleColor())) {
                // Color.parseColor throws on an unparseable string; only null or empty values are
                // skipped.
                secondTitleTextView.setTextColor(Color.parseColor(element.getSecondTitleColor()));
            }
            // Unlike the tag image and the brand module, the picture URL is passed on without an
            // emptiness check.
            ImageTools.loadImgOrGifUrl(getContext(), element.getImgUrl(), contentImg);
            if (!TextUtils.isEmpty(element.getTagUrl())) {
                ImageLoader.loadImage(tagImg, ImageTools.getFullImageURL(element.getTagUrl()));
            } else {
                // With no tag URL the tag view is hidden with GONE; nothing here makes it visible
                // again.
                tagImg.setVisibility(View.GONE);
            }
            setOnClickListener(element, elementView, i);
        }

    }




    private void setOnClickListener(final ElementDatas element, View elementView, final int pos) {
        elementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(element, 9, 0, pos);
                }
            }
        });
    }


}
