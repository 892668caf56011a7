/*
 * A grid-style product card. The constructor inflates the layout from getLayoutId(),
 * onFinishInflate looks up the child views and sizes the product image as a square, and setData
 * binds one WareInfo to them. Binding covers the name, image, stock-out overlay, production date,
 * a promotion tag, and the cart button. It also sets the current price, with a struck-through
 * comparison price from GoodListItemUtils.showJShopPrice. Clicks on the cart button and on the
 * card body go to the AddGoodToCartLinstener, which is read at click time, so it may be set before
 * or after setData.
 */
package com.jd.b2b.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.modle.WareInfo;
import com.jd.newchannel.core.utils.ScreenUtils;
import com.jd.newchannel.core.utils.SpanUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 商品列表item
 */

public class GoodListItemViewRect extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iv_goods_icon;
    private TextView tvName;
    private TextView tv_goods_price;
    private TextView old_goods_price;
    private FrameLayout item_sku_layout;
    private ImageView im_add_to_shoppingcart;
    private TextView tvGoodsTag;
    private ImageView iv_goods_nostock;
    private TextView tv_createtime;
    /**
     * The layout id comes from the overridable getLayoutId, so a subclass can swap the layout as
     * long as it keeps every view id looked up in onFinishInflate.
     */
    public GoodListItemViewRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }




    /**
     * Receives both cart-button and card clicks; while it is null, clicks do nothing.
     */
    protected AddGoodToCartLinstener addGoodToCartLinstener;
    public AddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(AddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    public int getLayoutId() {
        return R.layout.item_shop_list_goods_hotsale;
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1199, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();

            iv_goods_icon = (ImageView) findViewById(R.id.iv_goods_icon);
            iv_goods_nostock = (ImageView) findViewById(R.id.iv_goods_nostock);
            tvName = (TextView) findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
            old_goods_price = (TextView) findViewById(R.id.old_goods_price);
            item_sku_layout = (FrameLayout) findViewById(R.id.item_sku_layout);
            im_add_to_shoppingcart = (ImageView) findViewById(R.id.im_add_to_shoppingcart);
            tvGoodsTag = (TextView) findViewById(R.id.tv_goods_promotion_tag);

            tv_createtime = (TextView) findViewById(R.id.tv_createtime);
            ViewGroup.LayoutParams layoutParam = iv_goods_icon.getLayoutParams();
            if (layoutParam != null) {//动态修改宽度减去左右两个间距
                // The square side is half the screen width minus dip2px(33): on a 1080 px screen
                // where dip2px(33) returns 99, this gives 540 - 99 = 441 px for both width and
                // height.
                layoutParam.width = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(33);
                layoutParam.height = layoutParam.width;
                iv_goods_icon.setLayoutParams(layoutParam);
            }

            ViewGroup.LayoutParams layoutParam1 = iv_goods_nostock.getLayoutParams();
            if (layoutParam1 != null) {//下架图同商品图
                // Reuses the icon's computed width, so the overlay matches the square image
                // exactly; this depends on the icon's layout params having been set just above.
                layoutParam1.width = layoutParam.width;
                layoutParam1.height = layoutParam.width;
                iv_goods_nostock.setLayoutParams(layoutParam1);
            }

        }
    }

    public void setData(final WareInfo wareInfo) {
        // A null wareInfo leaves every view as it was.
        if (!PatchProxy.proxy(new Object[]{wareInfo}, this, changeQuickRedirect, false, 1200, new Class[]{WareInfo.class}, Void.TYPE).isSupported && wareInfo != null) {
            this.tvName.setText(wareInfo.getName());
            ImageLoader.loadImage(this.iv_goods_icon, wareInfo.getImageUrl());
            // A missing available flag counts as 1, so only an explicit 0 can reach the stock-out
            // branch below.
            Integer isAvailable = wareInfo.getAvailable() == null ? 1 : wareInfo.getAvailable();
            Integer isOnline = wareInfo.getStatus();
            // When status is not 2 and available is 0, the overlay is forced visible with a fixed
            // drawable and the image is dimmed to 60% opacity. Every other case restores full
            // opacity and lets GoodListUtils.showGoodlistViewTips decide the overlay.
            if (isOnline != 2 && isAvailable == 0) {//京采下架继续显示缺货
                this.iv_goods_nostock.setVisibility(View.VISIBLE);
                this.iv_goods_nostock.setImageResource(R.drawable.vip_center_sku2_replenish);
                this.iv_goods_icon.setAlpha(0.6f);//缺货效果
            } else {
                this.iv_goods_icon.setAlpha(1.0f);
                GoodListUtils.showGoodlistViewTips(this.iv_goods_nostock, isAvailable, isOnline);
            }

            //榜单显示生产日期
            GoodListItemNormalUtils.initCreateTime(wareInfo.getProduceDate(), tv_createtime, true);

            //处理tag
            final String tag = wareInfo.getFirstPromotionType();
            if (TextUtils.isEmpty(tag)) {
                tvGoodsTag.setVisibility(View.GONE);
            } else {
                tvGoodsTag.setVisibility(View.VISIBLE);
                // A two-character tag uses 13 sp and any other length uses 14 sp, since
                // one-argument setTextSize is in sp.
                if (tag.length() == 2) {
                    tvGoodsTag.setTextSize(13);
                } else {
                    tvGoodsTag.setTextSize(14);
                }
                tvGoodsTag.setText(tag);
            }

            // SpanUtils builds one styled string, "¥ " at size 14 followed by jdPrice in bold;
            // without a jdPrice, the placeholder text is shown instead.
            if (!TextUtils.isEmpty(wareInfo.getJdPrice())) {
                tv_goods_price.setText(new SpanUtils()
                        .append("¥ ").setFontSize(14, true)
                        .append(wareInfo.getJdPrice()).setBold()
                        .create());
            }else{
                tv_goods_price.setText("暂无定价");
            }
            // getPrice is the struck-through value and getJdPrice the deal price here; false makes
            // a hidden comparison price INVISIBLE, so it keeps its space.
            GoodListItemUtils.showJShopPrice(wareInfo.getPrice(),wareInfo.getJdPrice(),old_goods_price,false);

            //榜单显示加车
            if (wareInfo.getAddCart() != null && wareInfo.getAddCart()) {
                im_add_to_shoppingcart.setVisibility(View.VISIBLE);
            } else {
                im_add_to_shoppingcart.setVisibility(View.GONE);
            }
            // Both listeners are replaced on every setData and capture this call's wareInfo, so a
            // reused card reports the item it currently shows.
            im_add_to_shoppingcart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1201, new Class[]{View.class}, Void.TYPE).isSupported) {
                        final int[] startLocation = new int[2];
                        im_add_to_shoppingcart.getLocationInWindow(startLocation);
                        if (addGoodToCartLinstener != null) {
                            // Passes the item's sku id, getMultBuyNum as the buy count, and the
                            // clicked view.
                            addGoodToCartLinstener.onAddItemToCart(wareInfo.getSkuId(), wareInfo.getMultBuyNum(), v);
                        }
                    }
                }
            });

            item_sku_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1202, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (addGoodToCartLinstener != null) {
                            addGoodToCartLinstener.onItemClick(wareInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Card callbacks: onAddItemToCart comes from the cart icon and onItemClick from the card body.
     */
    public interface AddGoodToCartLinstener {
         void onAddItemToCart(final String skuId, final int buyNum, final View cartView);

         void onItemClick(WareInfo wareInfo);
    }
}
