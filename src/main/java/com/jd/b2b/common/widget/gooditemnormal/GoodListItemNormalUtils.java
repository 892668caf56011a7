/*
 * Static helpers that bind product data to the views of a goods list item, each taking the views
 * and values it needs and holding no state. They set the stock or off-shelf badge, the
 * struck-through higher price, the seckill price, case spec, production month, JD price, promotion
 * and booking tags, a row of label chips, a purchase count and yuanbao icons, and open the
 * similar-product page. The two price helpers share one rule: they show the struck-through price
 * only when price display is enabled, a pin is present and that price is larger. Otherwise they
 * hide the view through setVisiableOrNut and return whether it was shown. Overloads of
 * initCreateTime, initPerDinghuohuiYuding and initLayoutBiao unpack an entity and delegate to one
 * core overload.
 */
package com.jd.b2b.common.widget.gooditemnormal;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.SimilarProductActivity;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.home.model.WareInfoList;
import com.jd.b2b.modle.WareInfo;
import com.weltetia.common.utils.DPIUtil;
import com.jd.b2b.shoppingcart.entity.SkuLableEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntityNormal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 对商品的静态描述信息进行初始化设置
 */
public class GoodListItemNormalUtils {

    /**
     * Robust redirect field shared by all the static methods; when a patch handles a call, that
     * method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Badge priority runs off-shelf first, then out of stock, then no badge. The separator line is
     * hidden first and shown again only when a badge is shown. For example, storageState 0 with
     * offLineVendibility 2 shows the off-shelf image.
     */
    public static void showGoodlistViewTips(ImageView imageView, View line, int storageState, Integer offLineVendibility) {
        if (PatchProxy.proxy(new Object[]{imageView, line, new Integer(storageState), offLineVendibility}, null, changeQuickRedirect, true, 1249, new Class[]{ImageView.class, View.class, Integer.TYPE, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (line != null) {
            line.setVisibility(View.GONE);
        }

        // Checks for null before comparing, because comparing a null Integer with 2 would unbox it
        // and throw.
        if (offLineVendibility != null && offLineVendibility == 2) {//下架优先级高些
            imageView.setImageResource(R.drawable.ic_x_out_of_offline_img_changgou);
            imageView.setVisibility(View.VISIBLE);
            if (line != null) {
                line.setVisibility(View.VISIBLE);
            }
        } else if (storageState != 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.cut_icon_goodsin_changgou);
            if (line != null) {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示划线价
     */
    public static boolean setHuaxianjia(WareInfoEntityNormal shoppingcartGoodBean, TextView tv_flag_huaxianjia, boolean ifneedhuaxian) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shoppingcartGoodBean, tv_flag_huaxianjia, new Byte(ifneedhuaxian ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1250, new Class[]{WareInfoEntityNormal.class, TextView.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When price display is switched off or there is no pin, nothing is struck through.
        // ifneedhuaxian true collapses the view with GONE, and false keeps its space with
        // INVISIBLE.
        if (!FeatureSwitch.IS_SHOW_PRICE || !JdAuthConfig.isHasBpin()) {
            setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
            return false;
        }
        // Both price strings are needed for the comparison, so a missing bean or an empty string
        // hides the label.
        if (shoppingcartGoodBean == null || TextUtils.isEmpty(shoppingcartGoodBean.price) || TextUtils.isEmpty(shoppingcartGoodBean.jdPrice)) {
            setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
            return false;
        }
        try {
            Double zgbpriceDouble = Double.valueOf(shoppingcartGoodBean.price);
            Double jdpriceDouble = Double.valueOf(shoppingcartGoodBean.jdPrice);
            // The label appears only when price is strictly greater than jdPrice. For example,
            // "12.5" against "10" shows the formatted 12.5 struck through, while equal prices fall
            // through and hide the label.
            if (zgbpriceDouble > jdpriceDouble) {
                setVisiableOrNut(tv_flag_huaxianjia, View.VISIBLE);
                tv_flag_huaxianjia.setText(FormatUtil.formatPrice(shoppingcartGoodBean.price));
                tv_flag_huaxianjia.getPaint().setFakeBoldText(true);
                // ORs in the strike-through flag, so the paint flags already set are kept.
                tv_flag_huaxianjia.getPaint().setFlags(tv_flag_huaxianjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                return true;
            }
        } catch (Exception e) {
            // A price string that Double.valueOf cannot parse lands here and falls through to the
            // hide branch.
            e.printStackTrace();
        }
        setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
        return false;

    }

    /**
     * Null-safe visibility setter, so callers can pass a view that does not exist in their layout.
     */
    private static void setVisiableOrNut(TextView text, int visibale) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(visibale)}, null, changeQuickRedirect, true, 1251, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text != null) {
            text.setVisibility(visibale);
        }
    }

    /**
     * 显示秒杀价
     *
     * @param productprice
     * @param iniSeckillPrice
     * @param tv_flag_huaxianjia
     * @param ifneedhuaxian      是否占位，如果为true，会设置GONE，否则会设置INVISIBLE
     * @return
     */
    public static boolean showSecKillPrice(String productprice, String iniSeckillPrice, TextView tv_flag_huaxianjia, boolean ifneedhuaxian) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productprice, iniSeckillPrice, tv_flag_huaxianjia, new Byte(ifneedhuaxian ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1252, new Class[]{String.class, String.class, TextView.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!FeatureSwitch.IS_SHOW_PRICE || !JdAuthConfig.isHasBpin()) {
            setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
            return false;
        }
        if (TextUtils.isEmpty(productprice) || TextUtils.isEmpty(iniSeckillPrice)) {
            setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
            return false;
        }

        try {
            // When the seckill string contains "?", the numeric comparison is skipped and the
            // product price is always struck through.
            if (iniSeckillPrice.contains("?")) {
                setVisiableOrNut(tv_flag_huaxianjia, View.VISIBLE);
                tv_flag_huaxianjia.setText(FormatUtil.formatPrice(productprice));
                tv_flag_huaxianjia.getPaint().setFakeBoldText(true);
                tv_flag_huaxianjia.getPaint().setFlags(tv_flag_huaxianjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                return true;
            }
            Double productpriceD = Double.valueOf(productprice);
            Double iniSeckillPriceD = Double.valueOf(iniSeckillPrice);
            // Same rule as setHuaxianjia. For example, product "20" against seckill "15" strikes
            // through the formatted 20, while "15" against "15" hides the label.
            if (productpriceD > iniSeckillPriceD) {
                setVisiableOrNut(tv_flag_huaxianjia, View.VISIBLE);
                tv_flag_huaxianjia.setText(FormatUtil.formatPrice(productprice));
                tv_flag_huaxianjia.getPaint().setFakeBoldText(true);
                tv_flag_huaxianjia.getPaint().setFlags(tv_flag_huaxianjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVisiableOrNut(tv_flag_huaxianjia, ifneedhuaxian ? View.GONE : View.INVISIBLE);
        return false;
    }

    public static void initXianguiNormal(TextView tv_flag_xiangui, String xiangui) {
        if (PatchProxy.proxy(new Object[]{tv_flag_xiangui, xiangui}, null, changeQuickRedirect, true, 1253, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tv_flag_xiangui == null) {
            return;
        }
        // An empty spec keeps the row's space with INVISIBLE instead of collapsing it.
        if (!TextUtils.isEmpty(xiangui)) {
            tv_flag_xiangui.setVisibility(View.VISIBLE);
            tv_flag_xiangui.setText("箱规：" + xiangui);
        } else {
            tv_flag_xiangui.setVisibility(View.INVISIBLE);
        }
    }


    public static void initCreateTime(WareInfoEntityNormal shoppingcartGoodBean, TextView tv_flag_produceDate, boolean needZhangwei) {
        if (PatchProxy.proxy(new Object[]{shoppingcartGoodBean, tv_flag_produceDate, new Byte(needZhangwei ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1254, new Class[]{WareInfoEntityNormal.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with the bean's produceDate, which this overload reads without a null check on
        // the bean.
        initCreateTime(shoppingcartGoodBean.produceDate, tv_flag_produceDate, needZhangwei);
    }

    public static void initCreateTime(String createDate, TextView tv_flag_produceDate, boolean needZhangwei) {
        if (PatchProxy.proxy(new Object[]{createDate, tv_flag_produceDate, new Byte(needZhangwei ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1255, new Class[]{String.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tv_flag_produceDate == null) {
            return;
        }
        if (!TextUtils.isEmpty(createDate)) {
            tv_flag_produceDate.setVisibility(View.VISIBLE);
            tv_flag_produceDate.setText("生产月份：" + createDate);
        } else {
            // needZhangwei true keeps the space with INVISIBLE, and false collapses it with GONE.
            tv_flag_produceDate.setVisibility(needZhangwei ? View.INVISIBLE : View.GONE);
        }
    }

    public static void initJdPrice(WareInfoEntityNormal shoppingcartGoodBean, TextView tv_jdpriceNormal) {
        if (PatchProxy.proxy(new Object[]{shoppingcartGoodBean, tv_jdpriceNormal}, null, changeQuickRedirect, true, 1256, new Class[]{WareInfoEntityNormal.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tv_jdpriceNormal == null) {
            return;
        }
        // Shows jdPrice as received, with no formatting. When it is empty, a fixed placeholder
        // text is shown instead.
        if (!TextUtils.isEmpty(shoppingcartGoodBean.jdPrice)) {
            tv_jdpriceNormal.setText(shoppingcartGoodBean.jdPrice);
        } else {
            tv_jdpriceNormal.setText("暂无定价");
        }
    }

    public static void initPerDinghuohuiYuding(WareInfoEntityNormal shoppingcartGoodBean, TextView tv_dinghuohuitag, TextView tv_normalyuding, TextView tv_shoujiazixuandefukuan, ImageView chacha) {
        if (PatchProxy.proxy(new Object[]{shoppingcartGoodBean, tv_dinghuohuitag, tv_normalyuding, tv_shoujiazixuandefukuan, chacha}, null, changeQuickRedirect, true, 1257, new Class[]{WareInfoEntityNormal.class, TextView.class, TextView.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shoppingcartGoodBean == null) {
            return;
        }
        // Unpacks the cart entity's fields and hands them to the core overload.
        initPerDinghuohuiYuding(shoppingcartGoodBean.zgbPromotionTag, shoppingcartGoodBean.isCanBook, shoppingcartGoodBean.activityType, shoppingcartGoodBean.skuType, tv_dinghuohuitag, tv_normalyuding, tv_shoujiazixuandefukuan, chacha);

    }

    public static void initPerDinghuohuiYuding(WareInfo shoppingcartGoodBean, TextView tv_dinghuohuitag, TextView tv_normalyuding, TextView tv_shoujiazixuandefukuan, ImageView chacha) {
        if (PatchProxy.proxy(new Object[]{shoppingcartGoodBean, tv_dinghuohuitag, tv_normalyuding, tv_shoujiazixuandefukuan, chacha}, null, changeQuickRedirect, true, 1258, new Class[]{WareInfo.class, TextView.class, TextView.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shoppingcartGoodBean == null) {
            return;
        }
        // Unboxes the Boolean and Integer getters before delegating to the core overload.
        initPerDinghuohuiYuding(shoppingcartGoodBean.getZgbPromotionTag(), shoppingcartGoodBean.getCanBook().booleanValue(), shoppingcartGoodBean.getActivityType().intValue(), shoppingcartGoodBean.getSkuType().intValue(), tv_dinghuohuitag, tv_normalyuding, tv_shoujiazixuandefukuan, chacha);

    }

    public static void initPerDinghuohuiYuding(String zgbPromotionTag, boolean canBook, int activityType, int skuType, TextView tv_dinghuohuitag, TextView tv_normalyuding, TextView tv_shoujiazixuandefukuan, ImageView chacha) {
        if (PatchProxy.proxy(new Object[]{zgbPromotionTag, new Byte(canBook ? (byte) 1 : (byte) 0), new Integer(activityType), new Integer(skuType), tv_dinghuohuitag, tv_normalyuding, tv_shoujiazixuandefukuan, chacha}, null, changeQuickRedirect, true, 1259, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, TextView.class, TextView.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four views are required; if any is null, none of them is touched.
        if (tv_dinghuohuitag == null || tv_normalyuding == null || tv_shoujiazixuandefukuan == null || chacha == null) {
            return;
        }
        // Tag "1" shows the order-fair tag and hides the booking tag whatever canBook says. Only
        // otherwise does canBook decide whether the booking tag shows.
        if ("1".equals(zgbPromotionTag)) {
            tv_dinghuohuitag.setVisibility(View.VISIBLE);
            tv_normalyuding.setVisibility(View.GONE);
        } else {
            tv_dinghuohuitag.setVisibility(View.GONE);
            if (canBook) {//支持预约
                tv_normalyuding.setVisibility(View.VISIBLE);
            } else {
                tv_normalyuding.setVisibility(View.GONE);
            }
        }

        // Only activityType 2 together with skuType 1 shows the third tag and hides chacha. In
        // every other case chacha's visibility is left as it was.
        if (activityType == 2 && skuType == 1) {
            tv_shoujiazixuandefukuan.setVisibility(View.VISIBLE);
            chacha.setVisibility(View.GONE);
        } else {
            tv_shoujiazixuandefukuan.setVisibility(View.GONE);
        }
    }

    public static void initLayoutBiao(final Context context, ArrayList<SkuLableEntity> skuLabels, LinearLayout layout_biao, boolean isRecommendPage, int padding) {
        if (PatchProxy.proxy(new Object[]{context, skuLabels, layout_biao, new Byte(isRecommendPage ? (byte) 1 : (byte) 0), new Integer(padding)}, null, changeQuickRedirect, true, 1260, new Class[]{Context.class, ArrayList.class, LinearLayout.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (layout_biao == null) {
            return;
        }
        layout_biao.setVisibility(View.VISIBLE);
        // Cleared on every call so a reused item view does not pile up chips from earlier
        // bindings.
        layout_biao.removeAllViews();

        //根据控件宽度来判断加载标签的个数
        int width = ScreenUtils.getScreenWidth(context);
        // Width budget is the screen width minus padding dp. With the 130dp used by the overload
        // below at density 3, a 1080px screen leaves 1080 - 390 = 690px.
        float widthInParent = width - DPIUtil.dip2px(padding);

        TextView tv_tag;

        for (int i = 0; skuLabels != null && i < skuLabels.size(); i++) {
            SkuLableEntity shoppingcartSkuLableEntityNormal = skuLabels.get(i);
            if (isRecommendPage) {
                //推荐页只显示type为4和5的标签
                if (shoppingcartSkuLableEntityNormal.type != 4 && shoppingcartSkuLableEntityNormal.type != 5) {
                    continue;
                }
            }

            tv_tag = new TextView(context);
            tv_tag.setText(shoppingcartSkuLableEntityNormal.text);
            tv_tag.setTextColor(context.getResources().getColor(R.color.zgb_red));

            // cssType 2 picks the coupon-style background, and every other value gets the red
            // round one.
            if (shoppingcartSkuLableEntityNormal.cssType == 2) {
                tv_tag.setBackgroundResource(R.drawable.flag_changgou_coupon);
            } else {
                tv_tag.setBackgroundResource(R.drawable.red_circle_bg);
            }


            tv_tag.setTextSize(10.0F);
            tv_tag.setPadding(DPIUtil.dip2px(5.0F), 0, DPIUtil.dip2px(5.0F), DPIUtil.dip2px(1.0F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(15.0F));
            params.rightMargin = DPIUtil.dip2px(5.0F);
            tv_tag.setLayoutParams(params);
            layout_biao.addView(tv_tag);

            //获取组件的位置
            int[] location = new int[2];
            tv_tag.getLocationOnScreen(location);
            // measure(0, 0) passes UNSPECIFIED specs, so the chip reports its natural width before
            // any layout pass.
            tv_tag.measure(0, 0);

            //获取组件的宽度
            int tagWidth = tv_tag.getMeasuredWidth();
            // Each chip uses its width plus its 5dp right margin. Continuing the example with
            // 200px chips and a 15px margin, three chips leave 690 - 645 = 45px, and a fourth goes
            // to -170.
            widthInParent = widthInParent - tagWidth - DPIUtil.dip2px(5.0F);

            if (widthInParent <= 0) {//没位置加载就移除
                layout_biao.removeView(tv_tag);
                // The chip that overflows is removed and the loop stops, so later labels are not
                // tried even if a shorter one would fit.
                return;
            }
        }
    }

    public static void initLayoutBiao(Context context, WareInfoEntityNormal shoppingcartGoodBean, LinearLayout layout_biao, boolean isRecommendPage) {
        if (PatchProxy.proxy(new Object[]{context, shoppingcartGoodBean, layout_biao, new Byte(isRecommendPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1261, new Class[]{Context.class, WareInfoEntityNormal.class, LinearLayout.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shoppingcartGoodBean == null) {
            return;
        }
        // With no labels, this returns before layout_biao is changed, so its visibility and
        // children stay as they were.
        if (shoppingcartGoodBean.skuLabels == null || shoppingcartGoodBean.skuLabels.size() == 0) {
            return;
        }
        // Passes 130dp as the horizontal space reserved outside the label row.
        initLayoutBiao(context, shoppingcartGoodBean.skuLabels, layout_biao, isRecommendPage, 130);
    }

    public static void initBuytimes(TextView tv_buyTimes, WareInfo mSearChWareInfo, boolean isTotal) {
        if (PatchProxy.proxy(new Object[]{tv_buyTimes, mSearChWareInfo, new Byte(isTotal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1262, new Class[]{TextView.class, WareInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tv_buyTimes == null) {
            return;
        }
        // mSearChWareInfo is read only when isTotal is true, because && stops early. For example,
        // an order count of "3" shows the purchase-count text with 3.
        if (isTotal && !TextUtils.isEmpty(mSearChWareInfo.getOrderNum())) {
            tv_buyTimes.setVisibility(View.VISIBLE);
            tv_buyTimes.setText("已购" + mSearChWareInfo.getOrderNum() + "次");
        } else {
            tv_buyTimes.setVisibility(View.GONE);
        }
    }

    public static void initYuanbao(LinearLayout holder_layout_yuanbao, WareInfo mSearChWareInfo) {
        if (PatchProxy.proxy(new Object[]{holder_layout_yuanbao, mSearChWareInfo}, null, changeQuickRedirect, true, 1263, new Class[]{LinearLayout.class, WareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder_layout_yuanbao == null) {
            return;
        }
        if (mSearChWareInfo == null) {
            return;
        }
        // A sales value of zero or below hides the row. Otherwise one yuanbao icon is added per
        // unit, so 3 gives three icons.
        if (mSearChWareInfo.getSales().intValue() <= 0) {
            holder_layout_yuanbao.setVisibility(View.GONE);
            return;
        } else {
            holder_layout_yuanbao.setVisibility(View.VISIBLE);
        }
        // Clears old icons first so a reused view shows exactly the current count.
        holder_layout_yuanbao.removeAllViews();
        for (int i = 0; i < mSearChWareInfo.getSales().intValue(); i++) {
            ImageView iv = new ImageView(holder_layout_yuanbao.getContext());
            iv.setImageResource(R.drawable.icon_yuanbao);
            holder_layout_yuanbao.addView(iv);
        }
    }

    /**
     * 查看相似商品
     */
    public static void gotoLinkeActivity(Context mContext, WareInfoEntityNormal shoppingcartGoodBean) {
        if (PatchProxy.proxy(new Object[]{mContext, shoppingcartGoodBean}, null, changeQuickRedirect, true, 1264, new Class[]{Context.class, WareInfoEntityNormal.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shoppingcartGoodBean == null) {
            return;
        }
        // Copies the fields the similar-product page needs into a WareInfoList, which
        // SimilarProductActivity.getIntent packs into the launch intent.
        WareInfoList mSearChWareInfo = new WareInfoList();
        mSearChWareInfo.setSkuId(shoppingcartGoodBean.skuId);
        mSearChWareInfo.setImageUrl(shoppingcartGoodBean.imageUrl);
        mSearChWareInfo.setName(shoppingcartGoodBean.name);
        mSearChWareInfo.setJdPrice(shoppingcartGoodBean.jdPrice);
        // Only a null price gets the placeholder text; an empty string is passed on unchanged.
        String newprice = shoppingcartGoodBean.price == null ? "暂无价格" : shoppingcartGoodBean.price;
        mSearChWareInfo.setPrice(newprice);

        mContext.startActivity(SimilarProductActivity.getIntent(mContext, mSearChWareInfo));
    }
}
