/*
 * Fills each cell of the seckill product list from a WareInfoList item and decides which cell
 * shows the view-all footer. The item list and cell layout go to CommonBaseAdapter through the
 * constructor, and convert binds image, current price, an optional struck-through original price,
 * a sold-out marker and a promotion badge. The SecondsKillModuleRender given at construction
 * decides whether the footer can appear and handles its clicks.
 */
package com.jd.b2b.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.home.utils.render.SecondsKillModuleRender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SecKillAdapter extends CommonBaseAdapter<WareInfoList> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; then the footer depends only on the cell position, and footer clicks do
     * nothing.
     */
    private SecondsKillModuleRender mSecondsKillModuleRender;

    public SecKillAdapter(Context context, List<WareInfoList> datas, SecondsKillModuleRender SecondsKillModuleRender) {
        super(context, datas, R.layout.home_new_item_seckill);
        this.mSecondsKillModuleRender = SecondsKillModuleRender;
    }

    @Override
    public void convert(ViewHolder holder, WareInfoList item, int pos) {

        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(pos)},
                this, changeQuickRedirect, false, 4413, new Class[]{ViewHolder.class, WareInfoList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ImageLoader.loadImage((ImageView) holder.getView(R.id.seckill_product_icon), ImageTools.getFullImageURL(item.getImageUrl()));
        holder.setText(R.id.jd_price_text, FormatUtil.formatPrice(item.getJdPrice()));

        TextView orignPrice = (TextView) holder.getView(R.id.market_price_text);

        if (item.getShowOriginPrice()) {
            // The original price uses getPrice and falls back to getMarketPrice when getPrice is
            // empty; the strike flag is OR-ed into the paint's flags so the flags already set stay
            // in place.
            orignPrice.setText(FormatUtil.formatPrice(!TextUtils.isEmpty(item.getPrice()) ? item.getPrice() : item.getMarketPrice()));
            orignPrice.getPaint().setFlags(orignPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            orignPrice.setVisibility(View.VISIBLE);
        } else {
            orignPrice.setVisibility(View.GONE);
        }

        TextView tag = (TextView) holder.getView(R.id.sec_kill_tag);

        ImageView orderButton = (ImageView) holder.getView(R.id.seckill_product_sale_out_tag);
        // The sold-out marker shows only when a seckill promotion exists and its available count
        // is exactly 0; with no promotion it is hidden.
        if (item.getSeckillPromotion() != null && item.getSeckillPromotion().getAvailable() == 0) {
            orderButton.setVisibility(View.VISIBLE);
        } else {
            orderButton.setVisibility(View.GONE);
        }

        String firstPromotionType = item.getFirstPromotionType();
        // INVISIBLE keeps the badge's space so cells with and without promotion text line up.
        if (TextUtils.isEmpty(firstPromotionType)) {
            tag.setVisibility(View.INVISIBLE);
        } else {
            tag.setText(firstPromotionType);
            tag.setVisibility(View.VISIBLE);
        }

        LinearLayout itemBottomLayout = (LinearLayout) holder.getView(R.id.home_look_all_layout);
        // The footer is hidden in every cell when the render reports no view-more; otherwise only
        // the last cell shows it. With 5 items, only position 4 (getCount() - 1) shows it, and
        // every other branch hides it so a reused cell drops a footer it showed before.
        if (mSecondsKillModuleRender != null && !mSecondsKillModuleRender.hasViewMore()) {
            itemBottomLayout.setVisibility(View.GONE);
        } else if (holder.getPosition() == getCount() - 1) {
            itemBottomLayout.setVisibility(View.VISIBLE);
            // The listener is set again on each bind of the last cell and reads the render field
            // when clicked.
            itemBottomLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4414, new Class[]{View.class}, Void.TYPE).isSupported)

                        return;
                    if (mSecondsKillModuleRender != null) {
                        mSecondsKillModuleRender.handleViewMore();
                    }
                }
            });
        } else
            itemBottomLayout.setVisibility(View.GONE);
    }
}
