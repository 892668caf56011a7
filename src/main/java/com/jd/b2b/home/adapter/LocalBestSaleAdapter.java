/*
 * Fills each cell of the local best sale list from a WareInfoList item: product image, formatted
 * current price, a second price handled by GoodListItemUtils, an optional tag image and a text
 * badge. CommonBaseAdapter inflates the cell layout and supplies the ViewHolder; only convert is
 * implemented here. Each view's visibility is set on every bind, so a reused cell never keeps the
 * previous item's state.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.home.utils.render.LocalBestSaleModuleRender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocalBestSaleAdapter extends CommonBaseAdapter<WareInfoList> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LocalBestSaleAdapter(Context context, LocalBestSaleModuleRender localBestSaleModuleRender) {
        super(context, R.layout.home_new_item_best_sale);
    }

    @Override
    public void convert(ViewHolder holder, WareInfoList item, int pos) {

        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(pos)},
                this, changeQuickRedirect, false, 4407, new Class[]{ViewHolder.class, WareInfoList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ImageLoader.loadImage((ImageView) holder.getView(R.id.product_icon), ImageTools.getFullImageURL(item.getImageUrl()));
        holder.setText(R.id.price_text, FormatUtil.formatPrice(item.getJdPrice()));

        TextView priceTextHuaXIanJia = holder.getTextView(R.id.price_text_huaxianjia);

        // Both the list price and the current price go to GoodListItemUtils, which decides what
        // the second price view shows; this method does not touch that view itself.
        GoodListItemUtils.showPrice(item.getPrice(), item.getJdPrice(), priceTextHuaXIanJia, false);

        ImageView productTag = (ImageView) holder.getView(R.id.product_tag);

        // INVISIBLE rather than GONE keeps the tag's space, so cells with and without a tag image
        // keep the same layout.
        if (!TextUtils.isEmpty(item.getTagUrl())) {
            productTag.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(productTag, ImageTools.getFullImageURL(item.getTagUrl()));
        } else {
            productTag.setVisibility(View.INVISIBLE);
        }

        TextView tag = (TextView) holder.getView(R.id.sec_kill_tag);
        // The presale check takes precedence: an item with activityType 2 and skuType 1 shows the
        // presale label even when getFirstPromotionType is not empty.
        if (item.activityType == 2 && item.skuType == 1) {//预售
            tag.setText("预售");
            tag.setVisibility(View.VISIBLE);
        } else {
            String firstPromotionType = item.getFirstPromotionType();
            if (!TextUtils.isEmpty(firstPromotionType)) {
                tag.setText(firstPromotionType);
                tag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space so the cell layout does not shift when there
                // is no promotion text.
                tag.setVisibility(View.INVISIBLE);
            }
        }
    }
}
