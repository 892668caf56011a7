/*
 * Asks the user in a two-button dialog whether an order has been received and, when the dialog
 * fires the supplied click listener, queues an asynchronous request for function one.order with
 * operate 80 and the order id on the activity's request pool. The caller's listener receives the
 * response; nothing is sent unless that click listener fires.
 */
package com.jd.b2b.me.order;

import android.view.View;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 我的订单过来的网络请求
 */

public class OrderRequestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void OrderOkReceptRequest(final String orderId, final HttpGroup.OnCommonListener onCommonListener, final MyActivity myActivity) {

        if (PatchProxy.proxy(new Object[]{orderId,onCommonListener,myActivity}, null, changeQuickRedirect, true, 6383, new Class[]{String.class,HttpGroup.OnCommonListener.class,MyActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one click listener is given; the trailing null leaves the other listener slot
        // empty, so just one dialog action leads to a request.
        DialogUtil.showTwoBtnDialog(myActivity, false, "", "已收货", "未收货", "您是否已收到该订单商品？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This patch check passes the listener instance with the non-static flag, unlike
                // the static outer method.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6384, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
                hs.setNetError(true);
                hs.setNotifyUser(true);
                hs.setEffect(1);
                hs.setFunctionId("one.order");
                hs.putJsonParam("operate", "80");
                hs.putJsonParam("orderId", orderId);
                hs.setListener(onCommonListener);
                hs.setForeverCache(false);
                // Adding the setting to the pool is what sends the request, so every setting above
                // must be made before this call.
                myActivity.getHttpGroupaAsynPool().add(hs);            }
        }, null);



    }
}
