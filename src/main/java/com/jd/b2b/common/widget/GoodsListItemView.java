/*
 * A list-row product view. The constructor inflates getLayoutId(), onFinishInflate caches the
 * child views, and setWareInfo stores a WareInfo and a promotion-tag limit before calling
 * refreshWareInfo to bind it. Refreshing measures up to three tags and offsets the name's first
 * line by their total width. It sets the price and the struck-through comparison price and loads
 * the image with Glide. The rest of the display goes to GoodListItemNormalUtils and GoodListUtils.
 * Settings such as showBuyTimes and paddingMargin are read only during a refresh, so they must be
 * set before setWareInfo or be followed by refreshWareInfo.
 */
package com.jd.b2b.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.common.widget.gooditemnormal.GoodListItemNormalUtils;
import com.jd.b2b.common.widget.gooditemnormal.WareInfoUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.modle.WareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 列表自定义View
 */

public class GoodsListItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**  商品信息,包括名字,id,图片url等  */
    protected WareInfo wareInfo;
    private TextView tv_createtime;

    public GoodsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    /**
     * Read when the cart button is clicked, not when data is bound, so it can be set at any time;
     * while it is null, the click does nothing.
     */
    protected AddGoodToCartLinstener addGoodToCartLinstener;

    public AddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(AddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    protected ImageView ivWareImg;
    protected RelativeLayout layout_goods_item;
    protected CustomTextViewNoEnterFirst tvName;
    protected TextView tvJdPrice;
    protected TextView old_goods_price;
    protected TextView purchases;
    protected ImageView iv_goods_nostock;
    protected TextView tvQigou;
    protected TextView tvBeishu;
    protected TextView tvBeishu_1;
    private TextView tv_xianggui;
    protected TextView goods_tag1;
    protected TextView goods_tag2;
    protected TextView tv_goods_yuding;
    protected TextView flag_dinghuohui;
    protected LinearLayout layoutBiao_withtags;
    protected LinearLayout productdetail_yunbao;
    private TextView goods_tag0;
    public ImageView imAddGoods;
    protected TextView tv_pre_sale;

    public int getLayoutId() {
        return R.layout.item_list_goods_cat;
    }

    /**
     * Limit on promotion tags: refreshWareInfo shows the second tag only when this is at least 2,
     * and setWareInfo overwrites it on every bind.
     */
    private int promotionNum = 2;//标签限制，在各个fragment设置
    private int max_flag_nums = 2;//标签限制，在各个fragment设置
    private boolean showBuyTimes;

    public void setMax_flag_nums(int max_flag_nums) {
        this.max_flag_nums = max_flag_nums;
    }

    /**
     * Passed unchanged to GoodListItemNormalUtils.initLayoutBiao on each refresh.
     */
    private int paddingMargin = 110;

    public void isShowBuyTimes(boolean showBuyTimes) {
        this.showBuyTimes = showBuyTimes;
    }

    public void setPaddingMargin(int paddingMargin) {
        this.paddingMargin = paddingMargin;
    }

    private TextView text_buytimes;//已购买次数 如果条目则显示
    private View divider;//下分割线
    private String promotionId;

    /**
     * Child views are looked up only here, so every binding method relies on inflation having
     * finished first.
     */
    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            ivWareImg = (ImageView) findViewById(R.id.iv_goods_icon);
            goods_tag1 = (TextView) findViewById(R.id.goods_tag1);
            //钥宝条目显示
            productdetail_yunbao = (LinearLayout) findViewById(R.id.productdetail_layout7);
            tvName = (CustomTextViewNoEnterFirst) findViewById(R.id.tv_goods_name);
            tvJdPrice = (TextView) findViewById(R.id.tv_goods_price);
            iv_goods_nostock = (ImageView) findViewById(R.id.iv_goods_nostock);
            old_goods_price = (TextView) findViewById(R.id.old_goods_price);
            goods_tag2 = (TextView) findViewById(R.id.goods_tag2);
            imAddGoods = (ImageView) findViewById(R.id.im_add_to_shoppingcart);
            tv_xianggui = (TextView) findViewById(R.id.tv_xianggui);
            tvQigou = (TextView) findViewById(R.id.tvQigou);
            tvBeishu = (TextView) findViewById(R.id.tvBeishu);
            tvBeishu_1 = (TextView) findViewById(R.id.tvBeishu_1);
            // tvBeishu_1 may be absent from the layout, so it is null-checked and hidden once
            // here; refreshWareInfo never changes it.
            if (null != tvBeishu_1) {
                tvBeishu_1.setVisibility(GONE);
            }
            tv_goods_yuding = (TextView) findViewById(R.id.tv_image_tips);
            flag_dinghuohui = (TextView) findViewById(R.id.flag_dinghuohui);

            goods_tag0 = (TextView) findViewById(R.id.goods_tag0);

            layoutBiao_withtags = (LinearLayout) findViewById(R.id.layoutBiao_withtags);

            purchases = (TextView) findViewById(R.id.purchases);

            divider = findViewById(R.id.goodslist_dividing_line);
            text_buytimes = (TextView) findViewById(R.id.text_buytimes);

            layout_goods_item = (RelativeLayout) findViewById(R.id.layout_goods_item);
            tv_pre_sale = (TextView) findViewById(R.id.tv_pre_sale);

            tv_createtime = (TextView) findViewById(R.id.tv_createtime);

        }
    }

    public void setWareInfo(final WareInfo wareInfo) {
        if (!PatchProxy.proxy(new Object[]{wareInfo}, this, changeQuickRedirect, false, 1204, new Class[]{WareInfo.class}, Void.TYPE).isSupported) {
            // The one-argument form allows two promotion tags.
            setWareInfo(wareInfo, 2);
        }
    }

    public void setWareInfo(final WareInfo wareInfo, int promotionNum) {
        if (!PatchProxy.proxy(new Object[]{wareInfo, new Integer(promotionNum)}, this, changeQuickRedirect, false, 1205, new Class[]{WareInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.wareInfo = wareInfo;
            this.promotionNum = promotionNum;
            // Any exception during binding is logged and swallowed. Views updated before the
            // failure show the new item, and the later ones keep their old values.
            try {
                refreshWareInfo();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void refreshWareInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1206, new Class[0], Void.TYPE).isSupported) {
            // Without a bound item there is nothing to show, so calling this before setWareInfo
            // does nothing.
            if (wareInfo == null) {
                return;
            }
            int tag1tvWidth = 0;//标签1的宽度+5dp
            int tag2tvWidth = 0;
            int tag0Width = 0;//保 宽度+5dp
            if (wareInfo.isCanUseDetailCoupon()) {//保
                goods_tag0.setVisibility(View.VISIBLE);
                // measure(0, 0) passes UNSPECIFIED specs, so the tag reports its natural width
                // even before layout; that width plus 5 dp reserves its space.
                goods_tag0.measure(0, 0);
                tag0Width = goods_tag0.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
            } else {
                goods_tag0.setVisibility(View.GONE);
            }

            String tag1 = wareInfo.getFirstPromotionType();
            if (TextUtils.isEmpty(tag1)) {
                goods_tag1.setVisibility(View.GONE);
            } else {
                goods_tag1.setVisibility(View.VISIBLE);
                goods_tag1.setText(tag1);
                goods_tag1.measure(0, 0);
                tag1tvWidth = goods_tag1.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
            }
            final String tag2 = wareInfo.getSecondPromotionType();
            // The second tag needs promotionNum of at least 2, non-empty text, and text different
            // from tag1, so a duplicate of the first tag is never shown twice.
            if (promotionNum >= 2 && !TextUtils.isEmpty(tag2)
                    && !tag2.equals(tag1)) {
                goods_tag2.setVisibility(View.VISIBLE);
                goods_tag2.setText(tag2);
                goods_tag2.measure(0, 0);
                tag2tvWidth = goods_tag2.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
            } else {
                goods_tag2.setVisibility(View.GONE);
            }

            // The offset is the sum over visible tags and is zero when none show. For example,
            // tags 40 px and 60 px wide, with 5 dp equal to 15 px, give 55 + 75 = 130.
            tvName.setFirstMarginLeft(tag0Width + tag1tvWidth + tag2tvWidth);
            String name = wareInfo.getName();
            tvName.setText(name);
            // Asks for a new layout pass so the changed first-line offset is applied.
            tvName.requestLayout();

            // An empty jdPrice clears the price text.
            if (!TextUtils.isEmpty(wareInfo.getJdPrice())) {
                tvJdPrice.setText(wareInfo.getJdPrice());
            } else {
                tvJdPrice.setText("");
            }
            // needClearText true collapses the comparison price with GONE when it is not higher
            // than jdPrice.
            GoodListItemUtils.showPrice(wareInfo.getPrice(), wareInfo.getJdPrice(), old_goods_price, true);
            // Shows the default goods drawable while the image loads and again if the load fails.
            Glide.with(getContext())//
                    .load(wareInfo.getImageUrl()).placeholder(R.drawable.icon_default_goods).error(R.drawable.icon_default_goods)//
                    .into(ivWareImg);

            // Unlike GoodListItemViewRect, the raw getAvailable and getOnline values are passed
            // with no default for null.
            GoodListUtils.showGoodlistViewTips(iv_goods_nostock, wareInfo.getAvailable(), wareInfo.getOnline());
            //购买次数
            GoodListItemNormalUtils.initBuytimes(text_buytimes, wareInfo, showBuyTimes);
            GoodListItemNormalUtils.initXianguiNormal(tv_xianggui, wareInfo.getPackageSize());
            GoodListItemNormalUtils.initCreateTime(wareInfo.getProduceDate(), tv_createtime,true);
            GoodListItemNormalUtils.initLayoutBiao(getContext(), WareInfoUtils.initSkuLable(wareInfo), layoutBiao_withtags, false, paddingMargin);
            //钥宝显示
            GoodListItemNormalUtils.initYuanbao(productdetail_yunbao, wareInfo);

            //置于此处判断，全新订货会就置灰
            GoodListUtils.showAddCartImage(imAddGoods, wareInfo.getAddCart(), wareInfo.isAdded());
            //订货会、预定标识
            GoodListItemNormalUtils.initPerDinghuohuiYuding(wareInfo, flag_dinghuohui, tv_goods_yuding, tv_pre_sale, imAddGoods);

            // The listener is reset on each refresh and reads the wareInfo field when clicked, so
            // it reports the item bound at click time.
            imAddGoods.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1209, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (addGoodToCartLinstener != null) {
                            addGoodToCartLinstener.onAddItemToCart(wareInfo.getSkuId(), wareInfo.getMultBuyNum(), v);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the cart callback exists here, unlike the card's two-method interface of the same name.
     */
    public interface AddGoodToCartLinstener {
        public void onAddItemToCart(final String skuId, final int buyNum, final View cartView);
    }

    /**
     * The divider may be missing from the layout, so both toggles do nothing when it was not
     * found.
     */
    public void hideDivider() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1207, new Class[0], Void.TYPE).isSupported && divider != null) {
            divider.setVisibility(GONE);
        }
    }

    public void showDivider() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Void.TYPE).isSupported && divider != null) {
            divider.setVisibility(VISIBLE);
        }
    }
}
