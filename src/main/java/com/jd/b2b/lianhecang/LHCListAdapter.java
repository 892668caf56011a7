/*
 * Binds shop list items to rows, where each row shows a shop's logo, bold name and coupon, new and
 * promotion badges, followed by one inflated goods view per non-null ware, or a no-data view when
 * there are none. Tapping the shop opens a shop page built from FeatureSwitch.SHOP_URL and
 * venderId, and tapping a ware opens its product detail. The goods image width is computed once in
 * the constructor from the screen width. The items list is held by reference, so outside changes
 * to it show up only after the usual adapter notifications.
 */
package com.jd.b2b.lianhecang;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.goodlist.utils.SkuPromotionTypeUtil;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LHCListAdapter extends RecyclerView.Adapter<LHCListViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference and read directly by getItemCount, so it must not be null.
     */
    public List<LHCDataModel.Item> items;
    private int goodsImageWidth;
    private Context context;
    private int marginLeft;

    public LHCListAdapter(Context context, List<LHCDataModel.Item> shops) {
        this.context = context;
        this.items = shops;
        // Each image gets a quarter of the screen width less 35dp; if dip2px(35) gives 105px on a
        // 1080px-wide screen, the width is (1080-105)/4 = 243px after integer division.
        goodsImageWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(35)) / 4;
        // Applied as the left margin of every goods view, including the first.
        marginLeft = ScreenUtils.dip2px(3);
    }

    @Override
    public LHCListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 5152, new Class[]{ViewGroup.class, int.class}, LHCListViewHolder.class);
        if (result.isSupported) {
            return (LHCListViewHolder) result.result;
        } else {
            // attachToRoot is false so RecyclerView attaches the row itself, while parent still
            // supplies its layout params.
            return new LHCListViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.lhc_list_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(LHCListViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 5153, new Class[]{LHCListViewHolder.class, int.class}, void.class).isSupported) {
            // A null item or a null shopInfo skips binding, and the holder is cleared of whatever
            // it showed before.
            final LHCDataModel.Item item = items.get(position);
            if (item == null || item.shopInfo == null) {
                holder.brandIcon.setImageDrawable(null);
                holder.brandName.setText("");
                holder.iconQuan.setVisibility(View.GONE);
                holder.iconShangxin.setVisibility(View.GONE);
                holder.iconCuxiao.setVisibility(View.GONE);
                holder.shopLayout.setOnClickListener(null);
                holder.goodsLayout.removeAllViews();
                holder.goodsLayout.setVisibility(View.GONE);
                holder.noDataView.setVisibility(View.VISIBLE);
            }
            // For a non-null item with shopInfo, every view touched below is set in both
            // directions, so a recycled holder keeps no stale badges, listeners or goods.
            if (item != null) {
                if (item.shopInfo != null) {
                    GlideUtil.loadImage(holder.brandIcon, item.shopInfo.shopImg, true);
                    holder.brandName.setText(item.shopInfo.shopName);
                    holder.brandName.getPaint().setFakeBoldText(true);
                    // A badge shows only for the exact string "1"; null or any other value hides
                    // it.
                    if ("1".equals(item.shopInfo.isCoupon)) {
                        holder.iconQuan.setVisibility(View.VISIBLE);
                    } else {
                        holder.iconQuan.setVisibility(View.GONE);
                    }
                    if ("1".equals(item.shopInfo.isNew)) {
                        holder.iconShangxin.setVisibility(View.VISIBLE);
                    } else {
                        holder.iconShangxin.setVisibility(View.GONE);
                    }
                    if ("1".equals(item.shopInfo.isPromotion)) {
                        holder.iconCuxiao.setVisibility(View.VISIBLE);
                    } else {
                        holder.iconCuxiao.setVisibility(View.GONE);
                    }

                    // The listener captures this bind's item and is replaced on each bind.
                    holder.shopLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the shop page only when both SHOP_URL and venderId are
                            // non-empty, joining them with ? or & depending on whether SHOP_URL
                            // already has a query; for example base gives base?venderId=12, and
                            // base?a=1 gives base?a=1&venderId=12.
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5156, new Class[]{View.class}, void.class).isSupported
                                    && !TextUtils.isEmpty(FeatureSwitch.SHOP_URL) &&
                                    !TextUtils.isEmpty(item.shopInfo.venderId)) {
                                StringBuilder urlBuilder = new StringBuilder(FeatureSwitch.SHOP_URL);
                                if (FeatureSwitch.SHOP_URL.contains("?")) {
                                    urlBuilder.append("&venderId=");
                                } else {
                                    urlBuilder.append("?venderId=");
                                }
                                urlBuilder.append(item.shopInfo.venderId);
                                H5ContainerHelper.getInstance().toMWithLogin(urlBuilder.toString(), "", true, 1, false);
                            }
                        }
                    });

                    // Goods views left from the holder's previous item are removed first, or they
                    // would pile up on each rebind.
                    holder.goodsLayout.removeAllViews();
                    if (item.wareInfoList != null && item.wareInfoList.size() > 0) {
                        holder.goodsLayout.setVisibility(View.VISIBLE);
                        holder.noDataView.setVisibility(View.GONE);
                        for (int i = 0; i < item.wareInfoList.size(); i++) {
                            final LHCDataModel.Item.WareInfoList info = item.wareInfoList.get(i);
                            // A null ware is skipped without a placeholder, so the wares after it
                            // move left.
                            if (info != null) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(goodsImageWidth,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                // Inflated with no parent, so the params built above decide how it
                                // is sized inside goodsLayout.
                                View goodsView = LayoutInflater.from(context).inflate(R.layout.lhc_list_goods_item_layout, null);
                                ImageView goodsImage = goodsView.findViewById(R.id.icon_goods);
                                // Forces the image square, using the width computed in the
                                // constructor.
                                goodsImage.getLayoutParams().width = goodsImageWidth;
                                goodsImage.getLayoutParams().height = goodsImageWidth;
                                ImageLoader.loadImage(goodsImage, info.imageUrl);

                                //tag判断
                                TextView secKillTag = goodsView.findViewById(R.id.sec_kill_tag);
                                // A null or empty promotion string hides the tag.
                                String promotionStr = getFirstPromotionType(info.promotionTypes);
                                if (TextUtils.isEmpty(promotionStr)) {
                                    secKillTag.setVisibility(View.GONE);
                                } else {
                                    secKillTag.setText(promotionStr);
                                    secKillTag.setVisibility(View.VISIBLE);
                                }

                                //价格与高亮显示
                                TextView goodsPrice = goodsView.findViewById(R.id.goods_price);
                                TextView old_goods_price = goodsView.findViewById(R.id.old_goods_price);
                                // STRIKE_THRU_TEXT_FLAG is OR-ed into the current paint flags so
                                // the flags already set are kept.
                                old_goods_price.getPaint().setFlags(old_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // Current price: a "¥ " prefix at size 12 followed by jdPrice at
                                // size 16 in bold, both in the same color.
                                goodsPrice.setText(new SpanUtils()
                                        .append("¥ ").setFontSize(12, true).setForegroundColor(0xffff5745)
                                        .append(info.jdPrice).setFontSize(16, true).setBold().setForegroundColor(0xffff5745)
                                        .create());

                                GoodListItemUtils.showPrice(info.price, info.jdPrice, old_goods_price, false);

                                params.setMargins(marginLeft, 0, 0, 0);

                                goodsView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5157, new Class[]{View.class}, void.class).isSupported) {
                                            // info is captured per ware, so each goods view opens
                                            // its own skuId.
                                            ProductDetailActivity.gotoActivity(context, info.skuId);
                                        }
                                    }
                                });
                                holder.goodsLayout.addView(goodsView, params);

                            }
                        }
                    } else {
                        // An item that has shop info but no wares shows the no-data view in place
                        // of goods.
                        holder.goodsLayout.setVisibility(View.GONE);
                        holder.noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], int.class);
        // Falls back to the current size of items, which throws if the list is null.
        return result.isSupported ? (Integer) result.result : items.size();
    }

    /**
     * Returns the display string for the first promotion type only, or null when the list is null
     * or empty.
     */
    public String getFirstPromotionType(List<Integer> promotionTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{promotionTypes}, this, changeQuickRedirect, false, 5155, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return promotionTypes != null && promotionTypes.size() > 0 ? SkuPromotionTypeUtil.getPromotionTypeString(promotionTypes.get(0)) : null;
        }
    }
}
