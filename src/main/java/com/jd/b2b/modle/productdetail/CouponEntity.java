/*
 * Serializable coupon model for product detail and coupon lists, reporting a fixed view type
 * through IGouponsType. The fields keep raw server values, and the getters turn them into display
 * text, using built-in labels when server strings are blank for coupon type, spend threshold,
 * discount and limit text. fetchItem changes couponState to -1.
 */
package com.jd.b2b.modle.productdetail;

import android.text.TextUtils;

import com.jd.b2b.me.coupon.viewholder.IGouponsType;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponEntity implements IGouponsType, Serializable {
    public static int TYPE_CANUSER = 0;    // 可使用优惠券
    public static int TYPE_CANLINGQU = 1;  // 可领取优惠券

    public String id;
    public String orderId;
    public String pin;
    public String venderId;
    public String shopId;
    public String batchId;
    public String department;

    public Boolean readOnly;
    public int couponState;//优惠券状态，
    public String expiryDate;   //到期日,格式：yyyy-mm-dd;
    public String couponAreaType;
    public String couponPlatform;
    public String couponPlatformStr;
    public int couponType;
    public int couponLimitType;
    public String deductType;
    public String couponTypeStr;
    public String discount;
    public String quotaStr;
    public int quota;
    public String createTime;
    public String ruleId;
    public String limitStr;
    public int jumpType;
    public String toUrl;
    public String beginTime;    //开始时间',时间戳
    public String endTime;  //结束时间',时间戳
    public String key;
    public String couponLimitInfo;

    public String state;
    public int isShowUse;// #列表是否显示去使用（0 否 1是）


    public Boolean showCheck = false;
    public boolean isWillExpire; //是否满足过期条件
    /**
     * New instances count as usable coupons (0) unless type is set to TYPE_CANLINGQU.
     */
    public int type = TYPE_CANUSER;


    /**
     * This always returns 1, whatever the field values are.
     */
    @Override
    public int getGouponType() {
        return 1;
    }

    public void fetchItem() {
        couponState = -1;
    }

    public boolean isShopLimit() {
        // Limit types 2 and 3 are shop limits; any other value, including the default 0, gives
        // false.
        if (couponLimitType == 2 || couponLimitType == 3) {
            return true;
        } else {
            return false;
        }
    }

    public String getCouponTypeString(){
        // The server string wins when present; when it is blank, codes 0, 1 and 2 get built-in
        // labels, and any other code returns the blank couponTypeStr.
        if(TextUtils.isEmpty(couponTypeStr)){
            if(couponType == 0){
                return "京券";
            }else if(couponType == 1){
                return "东券";
            }else if(couponType == 2){
                return "运费劵";
            }
        }
        return couponTypeStr;
    }

    public String getQuotaString(){
        // A quota of 0 always shows the no-threshold label; otherwise quotaStr is used, and only a
        // blank quotaStr is formatted, for example a quota of 200 gives "满200元可用".
        if(quota == 0){
            return "无金额门槛";
        }else{
            if(TextUtils.isEmpty(quotaStr)){
                return String.format("满%1$d元可用",quota);
            }
        }
        return quotaStr;
    }

    public String getDiscountStr(){
        if(TextUtils.isEmpty(discount)){
            return "0";
        }else{
            // The value is truncated toward zero, so "12.8" gives "12"; text that is not a number
            // throws NumberFormatException.
            BigDecimal b = new BigDecimal(discount);
            return "" + b.intValue();
        }
    }

    public String getCouponLimitStr(){
        // couponLimitInfo is preferred, and limitStr is used only when it is null or empty.
        return TextUtils.isEmpty(couponLimitInfo) ? limitStr : couponLimitInfo;
    }
}
