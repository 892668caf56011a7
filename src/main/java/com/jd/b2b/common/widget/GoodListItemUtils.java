/*
 * Decides whether a list item shows a struck-through comparison price next to its deal price. Each
 * public method first asks PatchProxy whether changeQuickRedirect supplies a result, and returns
 * that result if so. Otherwise it parses both price strings as doubles, but only when
 * FeatureSwitch.IS_SHOW_PRICE and JdAuthConfig.isHasBpin() are both true and neither string is
 * empty. If the first value is greater, the text view is made visible with that price in bold
 * strikethrough and true is returned. Other outcomes hide the view through setVisiableOrNut and
 * return false, except that empty prices with the switches on leave the view's visibility
 * untouched.
 */
package com.jd.b2b.common.widget;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.FormatUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品价格显示规则
 * Des: 商品列表价格显示
 */
public class GoodListItemUtils {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; each call passes its own
     * method id and parameter types, so a supplied handler can stand in for that one method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param jcPrice        划线价
     * @param priceStr       成交价
     * @param tv_goods_price 划线价控件
     * @param needClearText  不显示时是否 GONE（否则 INVISIBLE）
     * @return 是否显示了划线价
     */
    public static boolean showPrice(String jcPrice, String priceStr,
                                    TextView tv_goods_price, boolean needClearText) {
        // needClearText is boxed as a Byte of 1 or 0 so the flag can travel in the Object array
        // along with the other arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jcPrice, priceStr, tv_goods_price, new Byte(needClearText ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1195, new Class[]{String.class, String.class, TextView.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasShowPrice = false;
        if (FeatureSwitch.IS_SHOW_PRICE && JdAuthConfig.isHasBpin()) {
            // With the switches on but either string empty, neither branch touches the view, so it
            // keeps whatever visibility and text it had before.
            if (!TextUtils.isEmpty(jcPrice) && !TextUtils.isEmpty(priceStr)) {
                try {
                    Double d1 = Double.valueOf(jcPrice);
                    Double d2 = Double.valueOf(priceStr);
                    // Only strictly greater counts: "12.50" against "10.00" shows 12.50 struck
                    // through, while "10" against "10" falls through and the view is hidden.
                    if (d1 > d2) {
                        hasShowPrice = true;
                        setVisiableOrNut(tv_goods_price, View.VISIBLE);
                        tv_goods_price.setText(FormatUtil.formatPrice(jcPrice));
                        tv_goods_price.getPaint().setFakeBoldText(true);
                        // STRIKE_THRU_TEXT_FLAG is OR-ed into the existing paint flags so the
                        // other flags stay set; no path in this class removes it again.
                        tv_goods_price.getPaint().setFlags(tv_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Returning here skips the hide call after the try block, which every
                        // other path through this branch reaches.
                        return hasShowPrice;
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
            }
        } else {
            setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
        }
        return hasShowPrice;
    }

    /**
     * Sets the visibility unless the PatchProxy hook handles the call or the view is null, in
     * which case nothing changes.
     */
    private static void setVisiableOrNut(TextView textView, int visibility) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(visibility)}, null, changeQuickRedirect, true, 1196,
                new Class[]{TextView.class, int.class}, void.class).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        textView.setVisibility(visibility);
    }

    /**
     * 京仓价
     *
     * @param jcPrice        划线价
     * @param priceStr       成交价
     * @param tv_goods_price 划线价控件
     * @param needClearText  不显示时是否 GONE（否则 INVISIBLE）
     * @return 是否显示了划线价
     */
    public static boolean showJShopPrice(String jcPrice, String priceStr,
                                         TextView tv_goods_price, boolean needClearText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jcPrice, priceStr, tv_goods_price, new Byte(needClearText ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1197, new Class[]{String.class, String.class, TextView.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasShowPrice = false;
        if (FeatureSwitch.IS_SHOW_PRICE && JdAuthConfig.isHasBpin()) {
            if (!TextUtils.isEmpty(jcPrice) && !TextUtils.isEmpty(priceStr)) {
                try {
                    Double d1 = Double.valueOf(jcPrice);
                    Double d2 = Double.valueOf(priceStr);
                    if (d1 > d2) {
                        hasShowPrice = true;
                        setVisiableOrNut(tv_goods_price, View.VISIBLE);
                        // Unlike showPrice, the raw jcPrice string is shown behind a "¥ " prefix
                        // instead of going through FormatUtil.formatPrice, so "12.5" appears as "¥
                        // 12.5".
                        tv_goods_price.setText("¥ " + jcPrice);
                        tv_goods_price.getPaint().setFakeBoldText(true);
                        tv_goods_price.getPaint().setFlags(tv_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        return hasShowPrice;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // needClearText true collapses the view with GONE; false uses INVISIBLE, so the
                // view still takes up its layout space.
                setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
            }
        } else {
            setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
        }
        return hasShowPrice;
    }

    /**
     * 秒杀
     *
     * @return 是否显示了划线价
     */
    public static boolean showSecKillPrice(String salePrice, String jdPrice,
                                           TextView tv_goods_price, boolean needClearText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{salePrice, jdPrice, tv_goods_price, new Byte(needClearText ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1198, new Class[]{String.class, String.class, TextView.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasShowPrice = false;
        if (FeatureSwitch.IS_SHOW_PRICE && JdAuthConfig.isHasBpin()) {
            if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(jdPrice)) {
                try {
                    // If jdPrice contains "?", salePrice is struck through without parsing either
                    // string, so such a jdPrice never reaches Double.valueOf.
                    if (jdPrice.contains("?")) {
                        hasShowPrice = true;
                        setVisiableOrNut(tv_goods_price, View.VISIBLE);
                        tv_goods_price.setText(FormatUtil.formatPrice(salePrice));
                        tv_goods_price.getPaint().setFakeBoldText(true);
                        tv_goods_price.getPaint().setFlags(tv_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        return hasShowPrice;
                    }
                    Double d1 = Double.valueOf(salePrice);
                    Double d2 = Double.valueOf(jdPrice);
                    // Here salePrice is the struck-through value and must exceed jdPrice: "99"
                    // against "79" shows 99, while "79" against "99" hides the view.
                    if (d1 > d2) {
                        hasShowPrice = true;
                        setVisiableOrNut(tv_goods_price, View.VISIBLE);
                        tv_goods_price.setText(FormatUtil.formatPrice(salePrice));
                        tv_goods_price.getPaint().setFakeBoldText(true);
                        tv_goods_price.getPaint().setFlags(tv_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        return hasShowPrice;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
            }
        } else {
            setVisiableOrNut(tv_goods_price, needClearText ? View.GONE : View.INVISIBLE);
        }
        return hasShowPrice;
    }
}
