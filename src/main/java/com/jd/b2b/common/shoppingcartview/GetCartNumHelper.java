/*
 * Requests the current cart item count from the "one.cart" function and passes it as display text
 * to an IUpdateCartNum callback. Either static entry point builds the same HttpSetting, wraps a
 * CartNumListener in AddCarNumberlistener, and queues the request on the given activity's async
 * pool. The two differ only in the activity type they accept. The callback runs later from
 * CartNumListener.onEnd, with the count capped at "99+".
 */
package com.jd.b2b.common.shoppingcartview;

import android.text.TextUtils;

import com.jd.b2b.frame.AddCarNumberlistener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.CarNum;
import com.jd.b2b.request.CarNumRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetCartNumHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getCarNumAndUpdateView(MyActivity myActivity, IUpdateCartNum iUpCartNum) {
        if (PatchProxy.proxy(new Object[]{myActivity, iUpCartNum}, null, changeQuickRedirect, true, 1185,
                new Class[]{MyActivity.class, IUpdateCartNum.class}, void.class).isSupported) {
            return;
        }

        // A fresh setting is built on every call, and the request body comes from
        // CarNumRequest.getjson().
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        HttpGroup.OnCommonListener onCommonListener = new CartNumListener(iUpCartNum);

        httpSetting.setListener(new AddCarNumberlistener(onCommonListener));
        CarNumRequest mRequest = new CarNumRequest();
        httpSetting.setJsonParams(mRequest.getjson());
        myActivity.getHttpGroupaAsynPool().add(httpSetting);
    }


    /**
     * Sends the same request as getCarNumAndUpdateView, for callers that hold an IMyActivity
     * rather than a MyActivity.
     */
    public static void getCarNumAndUpdateViewIMy(IMyActivity myActivity, IUpdateCartNum iUpCartNum) {
        if (PatchProxy.proxy(new Object[]{myActivity, iUpCartNum}, null, changeQuickRedirect, true, 1186,
                new Class[]{IMyActivity.class, IUpdateCartNum.class}, void.class).isSupported) {
            return;
        }

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.cart");
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        HttpGroup.OnCommonListener onCommonListener = new CartNumListener(iUpCartNum);

        httpSetting.setListener(new AddCarNumberlistener(onCommonListener));
        CarNumRequest mRequest = new CarNumRequest();
        httpSetting.setJsonParams(mRequest.getjson());
        myActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Turns the response into badge text for the callback it was built with, which may be null.
     */
    public static class CartNumListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IUpdateCartNum iUpdateCartNum;

        public CartNumListener(IUpdateCartNum iUpCartNum) {
            this.iUpdateCartNum = iUpCartNum;
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 1187,
                    new Class[]{HttpGroup.HttpResponse.class}, void.class).isSupported) {
                return;
            }

            String num = "";
            try {
                JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
                CarNum carNum = new CarNum(jsonObjectProxy);
                String number = carNum.getData().getCartNum();
                // A missing or empty count is shown as "0", and the callback is still invoked in
                // that case, unlike ShoppingCartViewHelper, which hides its badge for zero.
                if (TextUtils.isEmpty(number)) {
                    number = "0";
                }

                // Counts above 99 become "99+": "150" gives "99+" and "7" stays "7". A non-numeric
                // value throws NumberFormatException, which is caught below, so the callback is
                // skipped.
                if (Integer.valueOf(number) > 99) {
                    number = "99+";
                }
                num = number;

                if (iUpdateCartNum != null) {
                    iUpdateCartNum.upDateCartNum(num);
                }
            } catch (Exception e) {
                // Any parse failure, including a missing data object, is only printed. The
                // callback is not called, so the previous display stays.
                e.printStackTrace();
            }

        }

        /**
         * Request errors are ignored, so the callback never learns that a request failed.
         */
        @Override
        public void onError(HttpGroup.HttpError httpError) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }
    }

    /**
     * Receives the count as text: digits, "0" when the count is empty, or "99+".
     */
    public interface IUpdateCartNum {

        public void upDateCartNum(String num);
    }


}
