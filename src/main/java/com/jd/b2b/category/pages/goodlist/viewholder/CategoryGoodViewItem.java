/*
 * After inflation, this goods item view calls setPaddingMargin(200) and clears the background of
 * layout_goods_item when that view exists.
 */
package com.jd.b2b.category.pages.goodlist.viewholder;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.b2b.common.widget.GoodsListItemView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryGoodViewItem extends GoodsListItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CategoryGoodViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's onFinishInflate runs first, so the adjustments below are applied on top of
        // whatever it sets up.
        super.onFinishInflate();
        setPaddingMargin(200);
        // Skips clearing the background when layout_goods_item was not found.
        if (this.layout_goods_item!=null) {
            layout_goods_item.setBackground(null);
        }
    }
}
