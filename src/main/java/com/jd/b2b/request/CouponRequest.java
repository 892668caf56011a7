/*
 * Builds two coupon-related JSON bodies: one carrying only a fixed operate value, and one that
 * adds, for a list of available coupons, each coupon's id, key, selected flag, discount and quota.
 * Both are instance methods that defer to a Robust patch when changeQuickRedirect supplies one.
 */
package com.jd.b2b.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.modle.Coupon;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObjectProxy getjson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7504, new Class[0], JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            // operate is put as the string "56", not as a number the way CityRequest's operate
            // does.
            json.put("operate", "56");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }


    public JSONObjectProxy getSelectJson(ArrayList<Coupon.AvailableCoupons> couponls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponls}, this, changeQuickRedirect, false, 7505, new Class[]{ArrayList.class}, JSONObjectProxy.class);
        if (result.isSupported) {
            return (JSONObjectProxy) result.result;
        }
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.put("operate", "58");

            // Coupons keep list order, and an empty list still sends "coupons":[]. Because coupons
            // is added to json only after the loop, any exception inside it leaves json holding
            // just operate.
            JSONArray coupons = new JSONArray();
            for (int i = 0; i < couponls.size(); i++) {
                JSONObject coupon = new JSONObject();
                Coupon.AvailableCoupons coupond = couponls.get(i);
                coupon.put("id", coupond.getId());
                coupon.put("key", coupond.getKey());
                // selected takes the value of isShowCheck().
                coupon.put("selected", coupond.isShowCheck());
                coupon.put("discount", coupond.getDiscount());
                coupon.put("quota", coupond.getQuota());
                coupons.put(coupon);
            }
            json.put("coupons", coupons);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
