/*
 * Binds one WareInfoEntityNormal to a rectangular goods card inflated from
 * gooditem_listview_normal_rect. The constructor inflates the layout into this view.
 * onFinishInflate then looks up the child views and sizes the product image as a square.
 * setWareInfo fills the tags, name, image, price, strike-through price and add-to-cart button from
 * the entity. A click on the add-to-cart image goes to addGoodToCartLinstener, which is read only
 * at click time, so it can be set before or after binding.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.GoodListItemUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.jd.newchannel.core.utils.ScreenUtils;

/**
 * 长条形商品列表
 */
public class ViewGoodItemNormalRect extends RelativeLayout {

    private TextView flag_dinghuohui;

    public View top;
    public View left;
    public View right;
    /**
     * 加号，如果不显示，隐藏就行
     */
    public ImageView im_add_to_shoppingcart;
    protected ImageView iv_goods_icon;
    protected ImageView iv_goods_nostock;
    protected TextView goods_tag0;
    protected TextView goods_tag1;
    /**
     * 价格
     */
    protected TextView text_goods_price;
    /**
     * 划线价
     */
    protected TextView old_goods_price;
    protected TextView tv_goods_yuding;
    /**
     * 商品名称
     */
    protected CustomTextViewNoEnterFirst tvName;
    /**
     * 预售标签
     */
    private TextView tv_pre_sale;
    private TextView tv_createtime;
    private View iv_goods_icon_top;

    /**
     * 点击加入购物车触发
     */
    protected IAddGoodToCartLinstener addGoodToCartLinstener;


    public IAddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(IAddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    /**
     * Only the XML constructor exists. The child views are looked up in onFinishInflate, which the
     * framework calls when this view is itself inflated from XML, so setWareInfo depends on that
     * having run first.
     */
    public ViewGoodItemNormalRect(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Adds the layout from getLayoutId as children of this RelativeLayout. A subclass that
        // overrides getLayoutId must keep every id that onFinishInflate looks up.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public int getLayoutId() {
        return R.layout.gooditem_listview_normal_rect;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        top = findViewById(R.id.top);

        iv_goods_icon = findViewById(R.id.iv_goods_icon);
        iv_goods_nostock = findViewById(R.id.iv_goods_nostock);
        goods_tag0 = findViewById(R.id.goods_tag0);
        goods_tag1 = findViewById(R.id.goods_tag1);

        flag_dinghuohui = findViewById(R.id.flag_dinghuohui);

        text_goods_price = findViewById(R.id.text_goods_price);
        old_goods_price = findViewById(R.id.old_goods_price);
        tv_goods_yuding = findViewById(R.id.tv_image_tips);

        tvName = findViewById(R.id.tv_goods_name);
        im_add_to_shoppingcart = findViewById(R.id.im_add_to_shoppingcart);
        iv_goods_icon_top = findViewById(R.id.iv_goods_icon_top);
        tv_pre_sale = findViewById(R.id.tv_pre_sale);
        tv_createtime = findViewById(R.id.tv_createtime);

        ViewGroup.LayoutParams params = iv_goods_icon.getLayoutParams();
        if (params != null) {
            // The image becomes a square of half the screen width minus 33 dip. For example, on a
            // 1080 px screen where dip2px(33) returns 99, w = 540 - 99 = 441, so both sides are
            // 441 px.
            int parentWidth = ScreenUtils.getScreenWidth();
            int w = parentWidth / 2 - ScreenUtils.dip2px(33);
            params.width = w;
            params.height = params.width;
            iv_goods_icon.setLayoutParams(params);
        }

        ViewGroup.LayoutParams params1 = iv_goods_icon.getLayoutParams();
        if (params1 != null) {
            params1.width = params.width;
            params1.height = params.width;
            iv_goods_icon.setLayoutParams(params1);
        }
    }


    /**
     * Returns at once for a null entity. Each call installs a new add-to-cart click listener, so a
     * reused card reports only the entity of its latest bind.
     */
    public void setWareInfo(final WareInfoEntityNormal wareInfo) {
        //电子券 优惠券标识

        if (wareInfo == null) {
            return;
        }
        // Pixel widths of the two leading tags; a hidden tag leaves its width at 0.
        int texwidth = 0;
        int texwidth2 = 0;
        if (wareInfo.isCanUseDetailCoupon) {
            goods_tag0.setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so the tag reports its natural width. 5 dip
            // of spacing is then added, e.g. 60 px measured plus 15 px for 5 dip gives 75.
            goods_tag0.measure(0, 0);
            texwidth = goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        } else {
            goods_tag0.setVisibility(View.GONE);
        }

        String ruleText = wareInfo.getPromotionTypeString(0);

        if (TextUtils.isEmpty(ruleText)) {
            goods_tag1.setVisibility(View.GONE);
        } else {
            goods_tag1.setVisibility(View.VISIBLE);
            goods_tag1.setText(ruleText);
            // Measured after setText so the width matches this bind's promotion text, not the
            // previous one.
            goods_tag1.measure(0, 0);
            texwidth2 = goods_tag1.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        }

        // The summed tag widths become the name's first-line left offset, e.g. 75 + 0 = 75 when
        // only the coupon tag shows.
        tvName.setFirstMarginLeft(texwidth + texwidth2 + 0);
        //商品名称
        tvName.setText(wareInfo.name);
        // Makes the name lay out again with the new offset and text.
        tvName.requestLayout();

        GlideUtil.loadImage(iv_goods_icon, wareInfo.imageUrl, false);

        GoodListItemNormalUtils.showGoodlistViewTips(iv_goods_nostock, iv_goods_icon_top, wareInfo.available, wareInfo.status);

        //开抢时间
        GoodListItemNormalUtils.initCreateTime(wareInfo, tv_createtime, true);

        //jd价格
        if (!TextUtils.isEmpty(wareInfo.jdPrice)) {
            text_goods_price.setText(wareInfo.jdPrice);
        } else {
            // Used when jdPrice is null or empty, so the price view never keeps a value from an
            // earlier bind.
            text_goods_price.setText("暂无定价");
        }

        //划线价
        GoodListItemUtils.showJShopPrice(wareInfo.price, wareInfo.jdPrice, old_goods_price, false);
        //添加购物车
        GoodListUtils.showAddCartImage(im_add_to_shoppingcart, wareInfo.addCart, wareInfo.isAdded);
        //整个加车图片的处理
        im_add_to_shoppingcart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] start_location = new int[2];
                im_add_to_shoppingcart.getLocationInWindow(start_location);
                // When no listener is set the click does nothing; otherwise it passes skuId,
                // multBuyNum, the clicked view and the whole entity.
                if (addGoodToCartLinstener != null) {
                    addGoodToCartLinstener.onAddItemToCart(wareInfo.skuId, wareInfo.multBuyNum, v, wareInfo);
                }

            }
        });

        //丁货会商品定金预定中以及预售显示
        GoodListItemNormalUtils.initPerDinghuohuiYuding(wareInfo, flag_dinghuohui, tv_goods_yuding, tv_pre_sale, im_add_to_shoppingcart);
    }
}
