/*
 * Renders a brand shop module: the module title, then element cards in a content layout chosen by
 * template id. The first two elements fill fixed views found by names ending in _0 and _1. The
 * rest go to generateNormalItem, which builds rows of four cards at runtime, with a 1px horizontal
 * divider above each row and a 1px vertical divider after each card. Every card's click goes
 * through setOnClickListener to the shared element listener with module type 11, a view type (2
 * for the fixed cards, 0 for generated ones) and a position.
 */
package com.jd.b2b.home.utils.render;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.ElementDatas;
import com.jd.b2b.home.model.ModuleDatas;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BrandShopModuleRender extends ModuleRender{

    /**
     * Template id that selects the second content layout in getModuleContentViewResId; any other
     * id selects the first.
     */
    private static final int TEMPLATE_ID_SPEC_TWO = 16;

    public static ChangeQuickRedirect changeQuickRedirect;

    public BrandShopModuleRender(Context context) {
        super(context);
    }

    @Override
    public void renderModule(ViewGroup parentView, ModuleDatas moduleDatas) {
        if (PatchProxy.proxy(new Object[]{parentView, moduleDatas}, this, changeQuickRedirect, false, 4537, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView title = (TextView) getView(R.id.module_title);
        title.setText(moduleDatas.getModuleName());

        renderElementByModuleId(moduleDatas.getTemplateId(), moduleDatas.getElementDatas());
    }


    @Override
    public int getModuleRootResId(ModuleDatas moduleDatas) {
        return R.layout.home_new_model_middle_brand;
    }

    @Override
    public int getModuleContentViewResId(ModuleDatas moduleDatas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleDatas}, this, changeQuickRedirect,
                false, 4538, new Class[]{ModuleDatas.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Template 16 picks the _t2 layout, and every other template id falls back to _t1.
        // Whichever layout is chosen must contain the views that renderElementByModuleId looks up
        // by name.
        return moduleDatas.getTemplateId() == TEMPLATE_ID_SPEC_TWO ? R.layout.home_new_model_middle_brand_t2 : R.layout.home_new_model_middle_brand_t1;
    }


    /**
     * Receives the module's template id and its element list. With five elements, indices 0 and 1
     * are bound to the fixed views, and indices 2 to 4 become generated cards at positions 0 to 2.
     */
    private void renderElementByModuleId(int moduleId, List<ElementDatas> elementDatasList) {

        if (PatchProxy.proxy(new Object[]{new Integer(moduleId), elementDatasList}, this, changeQuickRedirect, false, 4539, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }

        List<ElementDatas> normalGeneralElements = new ArrayList<>();

        for (int i = 0; i < elementDatasList.size(); i++) {
            ElementDatas item = elementDatasList.get(i);
            // Only indices 0 and 1 have fixed views, such as product_title_0 and product_title_1;
            // every later element is collected for the generated grid.
            if(i < 2){
                View productLayout = getView("product_layout_" + i);
                TextView productTitle   = (TextView) getView("product_title_" + i);
                TextView productSecondTitle   = (TextView) getView("product_second_title_" + i);
                ImageView productTag = (ImageView) getView("product_tag_" + i);
                ImageView productIcon = (ImageView) getView("product_icon_" + i);

                productTitle.setText(item.getTitle());
                productSecondTitle.setText(item.getSecondTitle());
                if(!TextUtils.isEmpty(item.getSecondTitleColor())){
                    // The colour string must be one that Color.parseColor accepts, such as
                    // #RRGGBB, or that call throws IllegalArgumentException. An empty value keeps
                    // the layout's colour.
                    productSecondTitle.setTextColor(Color.parseColor(item.getSecondTitleColor()));
                }
                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    ImageLoader.loadImage(productIcon, ImageTools.getFullImageURL(item.getImgUrl()));
                }
                // A missing image URL leaves the icon as the layout set it, while a missing tag
                // URL hides the tag view entirely.
                if(!TextUtils.isEmpty(item.getTagUrl())){
                    ImageLoader.loadImage(productTag, ImageTools.getFullImageURL(item.getTagUrl()));
                }else {
                    productTag.setVisibility(View.GONE);
                }
                // View type 2 marks the fixed cards, and the position is the element's index, 0 or
                // 1.
                setOnClickListener(item, 2, productLayout, i);
            }else {
                normalGeneralElements.add(item);
            }
        }
        // Called even when nothing was collected; generateNormalItem returns early for an empty
        // list.
        generateNormalItem(normalGeneralElements);
    }

    private void generateNormalItem(List<ElementDatas> normalGeneralElements){
        if (PatchProxy.proxy(new Object[]{normalGeneralElements}, this, changeQuickRedirect, false, 4540, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if(normalGeneralElements==null||normalGeneralElements.size()==0)
            return;
        LinearLayout content = (LinearLayout) getView(R.id.content_layout);
        LinearLayout layout=null;
        for (int i = 0; i < normalGeneralElements.size(); i++) {
            ElementDatas item = normalGeneralElements.get(i);
            // Every fourth element starts a new row: at i = 0, 4, 8 and so on, a horizontal row
            // with weight sum 4 is added to content_layout after a full-width 1px divider. Six
            // generated elements thus give two rows, holding four cards and two cards.
            if(i%4==0){
                layout=new LinearLayout(getContext());
                layout.setWeightSum(4);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                View horizontalLine = new View(getContext());
                LinearLayout.LayoutParams horizontalLineLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,1);
                horizontalLine.setBackgroundColor(getContext().getResources().getColor(R.color.dividing_line_color));
                content.addView(horizontalLine,horizontalLineLayoutParams);
                content.addView(layout);
            }

            LinearLayout contentLayout = (LinearLayout) getInflatedView(R.layout.home_new_model_middle_brand_normal);
            // A width of 1 with weight 1 lets each card take a quarter of a row with weight sum 4,
            // so a short last row leaves empty space instead of stretching its cards.
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                    1,LinearLayout.LayoutParams.WRAP_CONTENT,1);

            View productLayout = contentLayout.findViewById(R.id.product_layout);
            TextView productTitle   = (TextView) contentLayout.findViewById(R.id.product_title);
            TextView productSecondTitle   = (TextView) contentLayout.findViewById(R.id.product_second_title);
            ImageView productTag = (ImageView) contentLayout.findViewById(R.id.product_tag);
            ImageView productIcon = (ImageView) contentLayout.findViewById(R.id.product_icon);

            productTitle.setText(item.getTitle());
            // Unlike the fixed cards, a generated card hides its second-title view when the text
            // is empty.
            if(!TextUtils.isEmpty(item.getSecondTitle())){
                productSecondTitle.setText(item.getSecondTitle());
            }else {
                productSecondTitle.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.getSecondTitleColor())){
                productSecondTitle.setTextColor(Color.parseColor(item.getSecondTitleColor()));
            }
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                ImageLoader.loadImage(productIcon, ImageTools.getFullImageURL(item.getImgUrl()));
            }
            if(!TextUtils.isEmpty(item.getTagUrl())){
                ImageLoader.loadImage(productTag, ImageTools.getFullImageURL(item.getTagUrl()));
            }else {
                productTag.setVisibility(View.GONE);
            }
            // The position is the index within the generated list, not within the module's full
            // element list: the module's third element arrives here as position 0.
            setOnClickListener(item, 0, productLayout, i);
            layout.addView(contentLayout,textViewLayoutParams);


            // A vertical divider follows every card, including the last card in a row.
            View verticalLine = new View(getContext());
            LinearLayout.LayoutParams verticalLineLayoutParams = new LinearLayout.LayoutParams(
                    1, LinearLayout.LayoutParams.MATCH_PARENT);
            verticalLine.setBackgroundColor(getContext().getResources().getColor(R.color.dividing_line_color));
            layout.addView(verticalLine,verticalLineLayoutParams);
        }
    }

    /**
     *
     * @param elementDatas   list item
     * @param viewType       元素类型，传给点击回调
     * @param parentView     被点击的view
     * @param position       元素位置
     */
    private void setOnClickListener(final ElementDatas elementDatas,
                                    final int viewType,
                                    final View parentView,
                                    final int position) {
        if (PatchProxy.proxy(new Object[]
                {elementDatas, new Integer(viewType), parentView, new Integer(position)}, this, changeQuickRedirect, false, 4541,
                new Class[]{ElementDatas.class, Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The listener captures the element, view type and position when bound, but reads
        // mListener only on click, so a listener set after rendering still receives clicks. Module
        // type 11 is passed for this module.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]
                        {v}, this, changeQuickRedirect, false, 4542, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(elementDatas, 11, viewType, position);
                }
            }
        });
    }
}
