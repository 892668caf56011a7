/*
 * Fills a LinearLayout with one row per checked mark-up SKU of a suit, skipping null entries and
 * those with checkType 0. setData clears the existing rows and rebuilds them through initView.
 * Each row shows the item's name, image, price, base quantity and an out-of-stock overlay. Tapping
 * a row opens the product detail route with the item's skuId. A long press posts message 101 to
 * the handler given through setHandler.
 */
package com.jd.b2b.shoppingcart.pages.promotionaddprice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 加价购商品列表
 */
public class CartViewAddPriceBuyLayout extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ManZengSuitVOsEntity manZengSuitVOs;
    private View rootView;
    /**
     * Created in init by every constructor. initView inflates each row with it.
     */
    private LayoutInflater inflat;
    /**
     * Null until setHandler is called, and the long-press listener reads it only at press time.
     */
    private Handler handlerCart;

    /**
     * Taken from the suit in setData, which calls initView only when it is non-empty, so the loop
     * never sees null.
     */
    private ArrayList<WareInfoEntity> markUpSkus;

    public CartViewAddPriceBuyLayout(Context context) {
        super(context);
        init(context);
    }

    public CartViewAddPriceBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CartViewAddPriceBuyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7940, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        inflat = LayoutInflater.from(context);
    }

    /**
     * The field is read when a press happens, so setting the handler after setData still reaches
     * rows that already exist.
     */
    public void setHandler(Handler handler)
    {
        this.handlerCart = handler;
    }

    /**
     * A null suit or an empty markUpSkus clears the rows from an earlier call and returns.
     */
    public void setData(ManZengSuitVOsEntity manZengSuitVOs) {
        if (PatchProxy.proxy(new Object[]{manZengSuitVOs}, this, changeQuickRedirect, false, 7941, new Class[]{ManZengSuitVOsEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        removeAllViews();
        this.manZengSuitVOs = manZengSuitVOs;
        if (this.manZengSuitVOs == null)
            return;
        markUpSkus = manZengSuitVOs.markUpSkus;
        if (markUpSkus == null || markUpSkus.size() == 0) return;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        removeAllViews();
        for(int i = 0; i < markUpSkus.size(); i ++) {
            final WareInfoEntity item = markUpSkus.get(i);
            // Only checked items get a row. For example, SKUs with checkType 1, 0 and 1 produce
            // two rows.
            if(item == null || item.checkType == 0) continue;

            // Because there is no parent when inflating, the row XML's root layout params are
            // dropped, and addView applies this layout's default params instead.
            View layout = inflat.inflate(R.layout.item_addprice_buy_cart, null);
            CartViewAddPriceBuyLayout.ViewHolder viewholder = new CartViewAddPriceBuyLayout.ViewHolder();
            viewholder.layout_huangou = layout.findViewById(R.id.layout_huangou);
            viewholder.iv_goods_icon = (ImageView) layout.findViewById(R.id.iv_goods_icon);
            viewholder.tv_goods_title = (TextView) layout.findViewById(R.id.tv_goods_title);
            viewholder.tv_goods_price = (TextView) layout.findViewById(R.id.tv_goods_price);
            viewholder.text_nums = (TextView) layout.findViewById(R.id.text_nums);//数量购买
            viewholder.iv_goods_icon_no_stok = (ImageView) layout.findViewById(R.id.iv_goods_icon_no_stok);//无商品时显示
            viewholder.goodslist_dividing_line = layout.findViewById(R.id.goodslist_dividing_line);
            if (item == null) {
                viewholder.layout_huangou.setVisibility(View.GONE);
                return;
            } else {
                viewholder.tv_goods_title.setText(item.name);
                // The out-of-stock overlay appears for any available value other than 1.
                if (item.available != 1) {
                    viewholder.iv_goods_icon_no_stok.setVisibility(View.VISIBLE);
                } else {
                    viewholder.iv_goods_icon_no_stok.setVisibility(View.GONE);
                }

                // The stored imgUrl goes through CartEntityManager.parseUrl before Glide loads it.
                GlideUtil.loadImage(viewholder.iv_goods_icon, CartEntityManager.getInstance().parseUrl(item.imgUrl));

                // showOriginPrice picks the regular price, and otherwise the promotional price is
                // shown. Both are formatted by getMoneyStr.
                if (item.showOriginPrice) {
                    viewholder.tv_goods_price.setText(item.price.getMoneyStr());
                } else {
                    viewholder.tv_goods_price.setText(item.promoPrice.getMoneyStr());
                }
                // The quantity shows as "x" followed by baseNum, for example "x2" for a baseNum of
                // 2.
                viewholder.text_nums.setText("x" + item.baseNum);
            }
            layout.setTag(viewholder);
            layout.setLongClickable(true);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7943, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // item is captured per row, so each row's tap routes to its own skuId.
                    Bundle bundle = new Bundle();
                    bundle.putString("skuId", item.skuId);
                    ARouter.getInstance().build("/app/productdetail").with(bundle).navigation();
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7944, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    // A long press sends message 101 with the item to the cart and consumes the
                    // press, but not while the cart is in edit mode. Otherwise returning false leaves
                    // the long press unconsumed, so the tap listener also fires when the finger lifts.
                    if (handlerCart != null && !ShoppingCartActivity.isEdit) {
                        Message msg = handlerCart.obtainMessage();
                        msg.obj = item;
                        msg.what = 101;
                        handlerCart.sendMessage(msg);
                        return true;
                    }
                    return false;
                }
            });
            // The divider is hidden on every row built here.
            viewholder.goodslist_dividing_line.setVisibility(View.GONE);
            addView(layout);

        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's child views found once at inflation. Each row stores its holder as the view
     * tag.
     */
    class ViewHolder {
        View layout_huangou;
        ImageView iv_goods_icon;
        TextView tv_goods_title;
        ImageView iv_goods_icon_no_stok;
        TextView tv_goods_price;
        View goodslist_dividing_line;//分割线
        TextView text_nums;
    }
}
