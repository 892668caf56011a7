/*
 * Renders a category promotion module: its title and up to six element cards in one fixed layout,
 * whose card views are named product_*_0 through product_*_5. Each card shows a title, a second
 * title, an optional title colour, an icon and an optional tag. Its click is forwarded to the
 * shared element listener with type 9, view type 0 and the element's index.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CategoryPromotionModuleRender extends ModuleRender {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CategoryPromotionModuleRender(Context context) {
        super(context);
    }

    @Override
    public void renderModule(ViewGroup parentView, ModuleDatas moduleDatas) {
        if (PatchProxy.proxy(new Object[]{parentView, moduleDatas}, this, changeQuickRedirect, false, 4543, new Class[]{ViewGroup.class, ModuleDatas.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView title = (TextView) getView(R.id.module_title);
        title.setText(moduleDatas.getModuleName());

        renderElementByModuleId(moduleDatas.getTemplateId(), moduleDatas.getElementDatas());
    }

    @Override
    public int getModuleRootResId(ModuleDatas moduleDatas) {
        return R.layout.home_new_model_category_promotion;
    }

    @Override
    public int getModuleContentViewResId(ModuleDatas moduleDatas) {
        // Only one content layout is returned for this module, whatever its template id.
        return R.layout.home_new_model_category_promotion_t1;
    }

    private void renderElementByModuleId(int moduleId, List<ElementDatas> elementDatasList) {
        if (PatchProxy.proxy(new Object[]{new Integer(moduleId), elementDatasList}, this, changeQuickRedirect, false, 4544, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // maxLen * 3 caps the loop at six cards: with 4 elements all four are bound, and with 9
        // only indices 0 to 5 are, leaving the rest unshown.
        int maxLen = 2;
        for (int i = 0; i < elementDatasList.size() && i < maxLen*3; i++) {
            ElementDatas item = elementDatasList.get(i);
            View productLayout = getView("product_layout_" + i);
            TextView productTitle = (TextView) getView("product_title_" + i);
            TextView productSecondTitle = (TextView) getView("product_second_title_" + i);
            ImageView productTag = (ImageView) getView("product_tag_" + i);
            ImageView productIcon = (ImageView) getView("product_icon_" + i);

            productTitle.setText(item.getTitle());
            productSecondTitle.setText(item.getSecondTitle());
            if (!TextUtils.isEmpty(item.getSecondTitleColor())) {
                productSecondTitle.setTextColor(Color.parseColor(item.getSecondTitleColor()));
            }
            // Unlike the tag, the icon is loaded without an emptiness check, so an empty URL is
            // still passed through getFullImageURL to the loader.
            ImageLoader.loadImage(productIcon, ImageTools.getFullImageURL(item.getImgUrl()));
            // A missing tag URL hides the tag view, while the second title is set even when it is
            // empty.
            if (!TextUtils.isEmpty(item.getTagUrl())) {
                ImageLoader.loadImage(productTag, ImageTools.getFullImageURL(item.getTagUrl()));
            } else {
                productTag.setVisibility(View.GONE);
            }

            setOnClickListener(item, productLayout, i);
        }
    }

    /**
     *
     * @param element list item
     * @param parentView     被点击的view
     * @param position       元素位置
     */
    private void setOnClickListener(final ElementDatas element,
                                    final View parentView,
                                    final int position) {
        if (PatchProxy.proxy(new Object[]{element, parentView, new Integer(position)}, this, changeQuickRedirect, false, 4545, new Class[]{ElementDatas.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // mListener is read at click time, so a listener registered after rendering still applies.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4546, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(element, 9, 0, position);
                }
            }
        });
    }
}
