/*
 * Queues add-to-cart and cart-validation requests on the activity's asynchronous request pool. The
 * quantity-as-int AddCart overload delegates to the promotion-aware one with an empty promotion
 * id. Both forms that build a request return early when SkipToMyshopBiz.isSkipBybPin reports true.
 * Bodies come from AddCartRequest or AddressLocationRequest, and every method first defers to the
 * changeQuickRedirect patch hook.
 */
package com.jd.b2b.shoppingcart.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.SkipToMyshopBiz;
import com.jd.b2b.request.AddCartRequest;
import com.jd.b2b.request.AddressLocationRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class HttpUtilCart {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates with an empty string, so the delegate's putJsonParam call still receives a
     * promotionId value.
     */
    public static void AddCart(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, ArrayList<String> skuid, int num) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, skuid, new Integer(num)}, null, changeQuickRedirect, true, 7979, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AddCart(listener, iMyActivity, skuid, num, "");
    }

    public static void AddCart(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, ArrayList<String> skuid, int num, String promtionId) {
        // Returns without queueing when the patch handles the call or the skip check reports true.
        // The promotion id is put after the AddCartRequest body has been set.
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, skuid, new Integer(num), promtionId}, null, changeQuickRedirect, true, 7980, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || SkipToMyshopBiz.isSkipBybPin(false)) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.cart");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setJsonParams(new AddCartRequest().getjson(skuid, num));
        setting.putJsonParam("promotionId", promtionId);
        if (iMyActivity != null) {
            iMyActivity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Takes a quantity per sku as strings, which are passed with skuid to AddCartRequest. A null
     * iMyActivity ends the call before the skip check, since that check needs the activity.
     */
    public static void AddCart(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, ArrayList<String> skuid, ArrayList<String> Num) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, skuid, Num}, null, changeQuickRedirect, true, 7981, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, ArrayList.class, ArrayList.class}, Void.TYPE).isSupported || iMyActivity == null || SkipToMyshopBiz.isSkipBybPin(iMyActivity.getThisActivity(), false)) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.cart");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setForeverCache(false);
        setting.setJsonParams(new AddCartRequest().getjson(skuid, Num));
        if (iMyActivity != null) {
            iMyActivity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Sends the AddressLocationRequest body with type added under "cartNum". If that put throws,
     * the exception is printed and the body is sent without the key.
     */
    public static void validateCart(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int type) {
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(type)}, null, changeQuickRedirect, true, 7982, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setNotifyUser(true);
        setting.setFunctionId("one.validateCart");
        setting.setEffect(1);
        setting.setForeverCache(false);
        setting.setShowToast(true);
        setting.setListener(listener);
        setting.setNetError(true);
        JSONObjectProxy jsonParams = new AddressLocationRequest().getjson();
        try {
            jsonParams.put("cartNum", type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        setting.setJsonParams(jsonParams);
        if (iMyActivity != null) {
            iMyActivity.getHttpGroupaAsynPool().add(setting);
        }
    }
}
