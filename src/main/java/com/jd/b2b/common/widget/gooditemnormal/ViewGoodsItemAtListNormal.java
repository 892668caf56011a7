/*
 * Binds a WareInfoEntityNormal to a list row inflated from gooditem_listview_normal; an ItemConfig
 * limits how many promotion tags may appear. onFinishInflate looks up the child views, creates a
 * default config and hides the two sold-out actions. setWareInfo stores the entity and calls
 * refreshWareInfo, which fills the tags, name, prices, image, purchase count and markers, then
 * applies the availability state last. Three click handlers send add-to-cart, look-alike and
 * arrival-notice actions to the IAddGoodToCartLinstener. Each handler reads the listener and the
 * wareInfo field only when clicked.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.component.widget.CustomTextViewNoEnterFirst;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;

import jd.cdyjy.jimcore.App;

/**
 * 商品在列表中的显示，
 * 可以定制数据源和结构,
 */
public class ViewGoodsItemAtListNormal extends RelativeLayout {

    private TextView text_buytimes;
    private LinearLayout layoutBiao;
    /**
     * 整条上线
     */
    public View view_topline;
    /**
     * 商品图标
     */
    protected ImageView iv_goods_icon;

    /**
     * 红色标识
     */
    protected ImageView iv_goods_nostock;
    /**
     * 相挂
     */
    protected TextView tv_xianggui;

    protected ImageView tv_goods_title;
    /**
     * 商品名称
     */
    protected CustomTextViewNoEnterFirst tvName;
    /**
     * 商品标签
     */
    protected TextView goods_tag1;

    private TextView goods_tag0;

    protected TextView goods_tag2;
    /**
     * 售价
     */
    protected TextView text_goods_price;
    /**
     * 原价
     */
    protected TextView old_goods_price;
    /**
     * 已购买
     */
    protected TextView purchases;

    private TextView tv_createtime;


    public ImageView imAddGoods;
    protected TextView tv_goods_yuding;
    protected TextView flag_dinghuohui;

    protected TextView tv_pre_sale, text_reachnotice, text_find_like;
    /**
     * 加车触发接口
     */
    protected IAddGoodToCartLinstener addGoodToCartLinstener;
    /**
     * 购物车新增时间
     */
    protected TextView time_text_to_shoppingcart;
    private View iv_goods_icon_top;

    /**
     * The entity from the latest setWareInfo. refreshWareInfo and all three click handlers read
     * this field directly, not a captured copy.
     */
    protected WareInfoEntityNormal wareInfo;

    /**
     * Replaced by a fresh ItemConfig in onFinishInflate, so setConfig takes effect only if called
     * after inflation and before refreshWareInfo.
     */
    protected ItemConfig config;

    public IAddGoodToCartLinstener getAddGoodToCartLinstener() {
        return addGoodToCartLinstener;
    }

    public void setAddGoodToCartLinstener(IAddGoodToCartLinstener addGoodToCartLinstener) {
        this.addGoodToCartLinstener = addGoodToCartLinstener;
    }

    public ItemConfig getConfig() {
        return config;
    }

    public void setConfig(ItemConfig config) {
        this.config = config;
    }

    /**
     * Only the XML constructor exists; every view field is set in onFinishInflate, which runs when
     * this view is inflated from XML.
     */
    public ViewGoodsItemAtListNormal(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public int getLayoutId() {
        return R.layout.gooditem_listview_normal;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The default promotionNum of 1 keeps goods_tag2 hidden until a caller supplies a config
        // with 2 or more.
        config = new ItemConfig();
        iv_goods_icon = findViewById(R.id.iv_goods_icon);
        view_topline = findViewById(R.id.view_topline);

        goods_tag1 = findViewById(R.id.goods_tag1);

        tvName = findViewById(R.id.tv_goods_name);
        text_goods_price = findViewById(R.id.text_goods_price);
        iv_goods_nostock = findViewById(R.id.iv_goods_nostock);
        time_text_to_shoppingcart = findViewById(R.id.time_text_to_shoppingcart);
        old_goods_price = findViewById(R.id.old_goods_price);
        goods_tag2 = findViewById(R.id.goods_tag2);
        imAddGoods = findViewById(R.id.im_add_to_shoppingcart);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        tv_createtime = findViewById(R.id.tv_createtime);

        tv_goods_yuding = findViewById(R.id.tv_image_tips);
        flag_dinghuohui = findViewById(R.id.flag_dinghuohui);

        tv_xianggui = findViewById(R.id.tv_xianggui);
        goods_tag0 = findViewById(R.id.goods_tag0);
        iv_goods_icon_top = findViewById(R.id.iv_goods_icon_top);
        layoutBiao = findViewById(R.id.layoutBiao);
        purchases = findViewById(R.id.purchases);
        text_buytimes = findViewById(R.id.text_buytimes);
        tv_pre_sale = findViewById(R.id.tv_pre_sale);
        text_reachnotice = findViewById(R.id.text_reachnotice);
        text_find_like = findViewById(R.id.text_find_like);
        // Both sold-out actions start hidden; refreshWareInfo shows them only when available is
        // not 1.
        text_reachnotice.setVisibility(View.GONE);
        text_find_like.setVisibility(View.GONE);

    }

    /**
     * Any exception from refreshWareInfo is printed and swallowed. Views updated before the
     * failing step keep their new values, and the rest keep their earlier ones.
     */
    public void setWareInfo(WareInfoEntityNormal wareInfo) {
        this.wareInfo = wareInfo;
        try {
            refreshWareInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表刷新内容
     */
    public void refreshWareInfo() {
        // A null entity leaves every view as it was.
        if (wareInfo == null) {
            return;
        }
        int texwidth = 0;
        int texwidth1 = 0;
        // Widths of the three leading tags; each stays 0 while its tag is hidden.
        int texwidth2 = 0;
        //电子券 优惠券标识
        if (wareInfo.isCanUseDetailCoupon) {
            goods_tag0.setVisibility(View.VISIBLE);
            // measure(0, 0) uses UNSPECIFIED specs to get the tag's natural width, and 5 dip of
            // spacing is added after it.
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
            goods_tag1.measure(0, 0);
            texwidth1 = goods_tag1.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        }

        String ruleText1 = wareInfo.getPromotionTypeString(1);
        // The third tag needs promotionNum of at least 2, a non-empty second promotion text, and a
        // second text that differs from the first. For example, with promotionNum 2 and both texts
        // equal to "A", it stays hidden, so the same text never shows twice.
        if (config.promotionNum >= 2 && !TextUtils.isEmpty(ruleText1) && !ruleText1.equals(ruleText)) {
            goods_tag2.setVisibility(View.VISIBLE);
            goods_tag2.setText(ruleText1);
            goods_tag2.measure(0, 0);
            texwidth2 = goods_tag2.getMeasuredWidth() + DensityUtil.dip2px(B2bApp.mInstance.getApplicationContext(), 5);
        } else {
            goods_tag2.setVisibility(View.GONE);
        }

        // Sum of the visible tag widths, e.g. 75 + 0 + 90 = 165 px when the first and third tags
        // show. The name's first line is offset by this amount.
        tvName.setFirstMarginLeft(texwidth + texwidth1 + texwidth2);
        tvName.setText(wareInfo.name);
        tvName.requestLayout();

        // 相挂
        GoodListItemNormalUtils.initXianguiNormal(tv_xianggui, wareInfo.packageSize);
        //jd价格
        GoodListItemNormalUtils.initJdPrice(wareInfo, text_goods_price);
        //开抢时间
        GoodListItemNormalUtils.initCreateTime(wareInfo, tv_createtime, true);
        //原价
        GoodListItemNormalUtils.setHuaxianjia(wareInfo, old_goods_price, true);
        //商品图片
        GlideUtil.loadImage(iv_goods_icon, wareInfo.imageUrl, false);
        //售罄标识
        GoodListItemNormalUtils.showGoodlistViewTips(iv_goods_nostock, iv_goods_icon_top, wareInfo.available, wareInfo.status);


        if (TextUtils.isEmpty(wareInfo.purchasedCount)) {
            // INVISIBLE keeps the count's space in the layout, unlike GONE. For example,
            // purchasedCount "3" shows 已购3次.
            text_buytimes.setVisibility(View.INVISIBLE);
        } else {
            text_buytimes.setVisibility(View.VISIBLE);
            text_buytimes.setText("已购" + wareInfo.purchasedCount + "次");
        }
        //各种标识
        GoodListItemNormalUtils.initLayoutBiao(getContext(), wareInfo, layoutBiao, false);

        //添加购物车
        GoodListUtils.showAddCartImage(imAddGoods, wareInfo.addCart, wareInfo.isAdded);
        //整个加车图片的处理
        imAddGoods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the current wareInfo field and listener at click time; with no listener the
                // click is ignored.
                if (addGoodToCartLinstener != null) {
                    addGoodToCartLinstener.onAddItemToCart(wareInfo.skuId, wareInfo.multBuyNum, v, wareInfo);
                }

            }
        });


        if (TextUtils.isEmpty(wareInfo.purchasedCount)) {
            // purchases is null-checked, so a layout without that id still binds. When present, it
            // gets the same text as text_buytimes.
            if (purchases != null) {
                purchases.setVisibility(View.INVISIBLE);
            }
        } else {
            if (purchases != null) {
                purchases.setVisibility(View.VISIBLE);
                purchases.setText("已购" + wareInfo.purchasedCount + "次");
            }
        }


        //丁货会商品定金预定中以及预售显示
        GoodListItemNormalUtils.initPerDinghuohuiYuding(wareInfo, flag_dinghuohui, tv_goods_yuding, tv_pre_sale, imAddGoods);


        // 類似商品加这推荐
        if (wareInfo.available != 1) {
            // Any available value other than 1 counts as unavailable. In that case the
            // strike-through price is hidden, overriding setHuaxianjia, the look-alike and
            // arrival-notice actions show, and the name turns gray. When available is 1, both
            // actions hide and the name is dark, while the strike-through price stays as
            // setHuaxianjia left it.
            old_goods_price.setVisibility(View.INVISIBLE);
            text_find_like.setVisibility(View.VISIBLE);
            text_reachnotice.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_999999));
        } else {
            text_find_like.setVisibility(View.GONE);
            text_reachnotice.setVisibility(View.GONE);
            tvName.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_333333));
        }
        text_find_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                if (addGoodToCartLinstener != null) {
                    // Sends the current entity to LookLikePage; nothing happens when no listener
                    // is set.
                    addGoodToCartLinstener.LookLikePage(wareInfo);
                }

            }
        });
        text_reachnotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                if (addGoodToCartLinstener != null) {
                    // Sends the current entity to reachNotice; nothing happens when no listener is
                    // set.
                    addGoodToCartLinstener.reachNotice(wareInfo);
                }

            }
        });
    }


    /**
     * Per-row display options. promotionNum is compared only against 2 here, so 0 and 1 both hide
     * the third tag.
     */
    public static class ItemConfig {
        public int promotionNum = 1;
    }

}
