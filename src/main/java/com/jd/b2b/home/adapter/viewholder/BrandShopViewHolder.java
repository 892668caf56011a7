/*
 * Renders the brand-hall home module into itemView. On the first bind it picks a layout by
 * template id, inflates and appends it, and sets the module title. It then fills the first two
 * elements into fixed tagged slots and lays out the rest in rows of four built in code. The more
 * button, wired in the constructor, records two click-tracking events and opens BrandShopActivity.
 * Element taps go to the shared listener with 11, a row value of 2 for the two special slots or 0
 * for the grid, and an index that restarts at 0 for grid items.
 */
package com.jd.b2b.home.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.brandshop.BrandShopActivity;
import com.jd.b2b.component.tracker.ClickInterfaceParamBuilder;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.tracker.TrackUtils;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：品牌馆模块
 */
public class BrandShopViewHolder extends AbstractViewHolder<HomeModulePV<ModuleDatas>> {

    /**
     * Template id that selects the t2 layout; every other id gets t1.
     */
    private static final int TEMPLATE_ID_SPEC_TWO = 16;
    /**
     * Zero means the content is not inflated yet; the first bind sets it, and the nonzero value
     * then blocks any rebuild.
     */
    private int moduleContentViewResId;

    public BrandShopViewHolder(View itemView) {
        super(itemView);
        // The item layout must contain btn_more, which is forced visible here.
        TextView showMoreView = (TextView) itemView.findViewById(R.id.btn_more);
        showMoreView.setVisibility(View.VISIBLE);
        showMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackUtil.saveNewJDClick("Home_Main_Brand_ClickReadMore","","Home_Main","首页",null);
				TrackUtils.saveNewJDClick(new ClickInterfaceParamBuilder("Home_Brand","Home_Main").setPageNameDesc("首页").addMapParam("special_id","0").addMapParam("click_id","2"));
				BrandShopActivity.launch();
			}
		});


    }

    @Override
    public void bind(HomeModulePV<ModuleDatas> o) {
        ModuleDatas datas = o.getElementData();
        // Content is built once per holder, so later binds change nothing, even when they carry
        // different data.
        if (moduleContentViewResId == 0) {
            moduleContentViewResId = getModuleContentViewResId(o.getElementData());
            // itemView must be a ViewGroup; the content is appended after its existing children.
            ViewGroup group = (ViewGroup) itemView;
            View contentView = LayoutInflater.from(getContext()).inflate(moduleContentViewResId, group, false);
            group.addView(contentView);

            TextView moduleTitle = getView(R.id.module_title);
            moduleTitle.setText(datas.getModuleName());
            renderElementByModuleId(datas.getTemplateId(), datas.getElementDatas());
        }
    }


    public int getModuleContentViewResId(ModuleDatas elms) {
        int resId;
        switch (elms.getTemplateId()) {
            case TEMPLATE_ID_SPEC_TWO:
                resId = R.layout.home_new_model_middle_brand_t2;
                break;
            default:
                resId = R.layout.home_new_model_middle_brand_t1;
                break;
        }
        return resId;
    }

    private void renderElementByModuleId(int moduleId, List<ElementDatas> elements) {
        //前两个品牌是特殊模型，后面是普通模型
        List<ElementDatas> elementsNormal = new ArrayList<ElementDatas>();
        for (int i = 0; i < elements.size(); i++) {
            ElementDatas element = elements.get(i);

            // Indices 0 and 1 use views found by tag suffix, e.g. "product_title_1". These tags
            // must exist in the chosen layout, or getView returns null and setText throws.
            if (i < 2) {
                View elementView = getView("product_layout_" + i);
                TextView titleView = getView("product_title_" + i);
                TextView secondTitleTextView = getView("product_second_title_" + i);
                ImageView tagImg = getView("product_tag_" + i);
                ImageView contentImg = getView("product_icon_" + i);

                titleView.setText(element.getTitle());
                secondTitleTextView.setText(element.getSecondTitle());

                if (!TextUtils.isEmpty(element.getSecondTitleColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; only null or empty values are skipped.
                    secondTitleTextView.setTextColor(Color.parseColor(element.getSecondTitleColor()));
                }
                if (!TextUtils.isEmpty(element.getImgUrl())) {
                    ImageTools.loadImgOrGifUrl(getContext(), element.getImgUrl(), contentImg);
                }
                if (!TextUtils.isEmpty(element.getTagUrl())) {
                    ImageLoader.loadImage(tagImg, ImageTools.getFullImageURL(element.getTagUrl()));
                } else {
                    tagImg.setVisibility(View.GONE);
                }
                setOnClickListener(element, 2, elementView, i);
            } else {
                elementsNormal.add(element);
            }
        }
        // This call happens even with two or fewer elements; generateNormalItem then returns at
        // once on the empty list.
        generateNormalItem(elementsNormal);
    }

    private void generateNormalItem(List<ElementDatas> elements) {
        // Each row has weightSum 4 and each cell weight 1, so cells share the width roughly
        // equally. A short last row leaves empty space: 6 remaining elements give one row of 4 and
        // one row of 2 that fills about half.
        int perRowCount = 4;
        if (elements == null || elements.size() == 0) {
            return;
        }
        LinearLayout contentLayout = getView(R.id.content_layout);
        LinearLayout itemLayout = null;
        for (int i = 0; i < elements.size(); i++) {
            ElementDatas element = elements.get(i);
            // A new row starts at elements 0, 4, 8 and so on, and a 1-pixel horizontal divider is
            // added to contentLayout before each row.
            if (i % perRowCount == 0) {
                itemLayout = new LinearLayout(getContext());
                itemLayout.setWeightSum(perRowCount);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);

                View lineView = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineView.setBackgroundColor(getContext().getResources().getColor(R.color.dividing_line_color));
                contentLayout.addView(lineView, params);
                contentLayout.addView(itemLayout);
            }
            // Inflated with a null parent, so the cell takes its size from the weighted params
            // passed to addView.
            LinearLayout elementLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_new_model_middle_brand_normal, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            View elementView = elementLayout.findViewById(R.id.product_layout);
            TextView titleView = (TextView) elementLayout.findViewById(R.id.product_title);
            TextView secondTitleTextView = (TextView) elementLayout.findViewById(R.id.product_second_title);
            ImageView tagImg = (ImageView) elementLayout.findViewById(R.id.product_tag);
            ImageView contentImg = (ImageView) elementLayout.findViewById(R.id.product_icon);

            titleView.setText(element.getTitle());
            if (!TextUtils.isEmpty(element.getSecondTitle())) {
                secondTitleTextView.setText(element.getSecondTitle());
            }
            if (!TextUtils.isEmpty(element.getSecondTitleColor())) {
                secondTitleTextView.setTextColor(Color.parseColor(element.getSecondTitleColor()));
            }
            if (!TextUtils.isEmpty(element.getImgUrl())) {
                ImageTools.loadImgOrGifUrl(getContext(), element.getImgUrl(), contentImg);
            }
            if (!TextUtils.isEmpty(element.getTagUrl())) {
                ImageLoader.loadImage(tagImg, ImageTools.getFullImageURL(element.getTagUrl()));
            } else {
                tagImg.setVisibility(View.GONE);
            }
            // A 1-pixel vertical divider follows every cell, including the last one in a row.
            View lineView = new View(getContext());
            LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            lineView.setBackgroundColor(getContext().getResources().getColor(R.color.dividing_line_color));
            setOnClickListener(element, 0, elementView, i);
            itemLayout.addView(elementLayout, params);
            itemLayout.addView(lineView, lineViewParams);
        }

    }


    /**
     * rowPosition separates the special slots (2) from the grid (0); this module passes 11 as the
     * second argument on every tap.
     */
    private void setOnClickListener(final ElementDatas element, final int rowPosition, View elementView, final int pos) {
        elementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(element, 11, rowPosition, pos);
                }
            }
        });
    }
}
