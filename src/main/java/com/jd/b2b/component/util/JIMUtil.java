/*
 * Sends entry requests to a fixed service component. The three to*NativeIM methods each record a
 * page view, build an IpcTransferObject with the current pin, a fixed source tag, an entry chosen
 * by VIP status and vendor id "1", add product or order details where given, serialize it with
 * Gson and start the service with that JSON. h5ToNativeJIMI opens the default request only for a
 * logged-in user and otherwise routes to the login page.
 */
package com.jd.b2b.component.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.tracker.TrackUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import jd.cdyjy.jimcore.ics.IpcTransferObject;

public class JIMUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void toDefaultNativeIM(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2191, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every failure, such as a null login helper or a rejected startService, is swallowed, so
        // the caller gets no sign that nothing was sent.
        try {
            // The page view is saved first, so it is recorded even if building or sending the
            // request then fails.
            TrackUtil.saveNewJDPV("Service_Main");
            IpcTransferObject transferObject = new IpcTransferObject();
            transferObject.pin = ClientUtils.getWJLoginHelper().getPin();
            transferObject.from = "com.jd.start.dd.entryask";
            transferObject.body = new IpcTransferObject.UnifiedEntry();
            // A null isVipCustomer counts as non-VIP and selects the ordinary entry value.
            if (JdAuthConfig.isVipCustomer != null && JdAuthConfig.isVipCustomer.booleanValue()) {
                transferObject.body.entry = "jd_m_zgbvip";
            } else {
                transferObject.body.entry = "jd_m_andriod_zgb";
            }
            transferObject.body.venderId = "1";
            // Plain Gson skips null fields, so this default request carries only entry and
            // venderId in its body.
            String json = new Gson().toJson(transferObject);
            Intent intent = new Intent();
            // The explicit ComponentName fixes the receiving service class and package; the action
            // string alone does not pick the receiver.
            intent.setComponent(new ComponentName("com.jd.b2b", "com.jd.lib.icssdk.ServiceShadow"));
            intent.setAction("com.jd.lib.icssdk.ServiceShadow.action.cmd.zgb");
            // The whole request travels as one JSON string under the "action" extra.
            intent.putExtra("action", json);
            context.startService(intent);
        } catch (Exception e) {
        }
    }


    //商详
    public static void toSkuNativeIM(Context context, String skuId, String skuName, String skuPrice, String skuImagePath) {
        if (PatchProxy.proxy(new Object[]{context, skuId, skuName, skuPrice, skuImagePath}, null, changeQuickRedirect, true, 2192, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same sequence as toDefaultNativeIM; only the body differs between the three senders, so
        // a change to pin, source, entry or target must be made in all three.
        try {
            TrackUtil.saveNewJDPV("Service_Main");
            IpcTransferObject transferObject = new IpcTransferObject();
            transferObject.pin = ClientUtils.getWJLoginHelper().getPin();
            transferObject.from = "com.jd.start.dd.entryask";
            transferObject.body = new IpcTransferObject.UnifiedEntry();
            if (JdAuthConfig.isVipCustomer != null && JdAuthConfig.isVipCustomer.booleanValue()) {
                transferObject.body.entry = "jd_m_zgbvip";
            } else {
                transferObject.body.entry = "jd_m_andriod_zgb";
            }
            transferObject.body.venderId = "1";
            // Product id, name, price and image path are copied unchanged; null arguments stay
            // null and drop out of the JSON.
            transferObject.body.pid = skuId;
            transferObject.body.pname = skuName;
            transferObject.body.pprice = skuPrice;
            transferObject.body.purl = skuImagePath;
            String json = new Gson().toJson(transferObject);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.jd.b2b", "com.jd.lib.icssdk.ServiceShadow"));
            intent.setAction("com.jd.lib.icssdk.ServiceShadow.action.cmd.zgb");
            intent.putExtra("action", json);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    //订单详情
    public static void toOrderNativeIM(Context context, String orderId, String orderValue, String orderTime, String orderUrl) {
        if (PatchProxy.proxy(new Object[]{context, orderId, orderValue, orderTime, orderUrl}, null, changeQuickRedirect, true, 2193, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same sequence again, adding order id, value, time and URL to the body.
        try {
            TrackUtil.saveNewJDPV("Service_Main");
            IpcTransferObject transferObject = new IpcTransferObject();
            transferObject.pin = ClientUtils.getWJLoginHelper().getPin();
            transferObject.from = "com.jd.start.dd.entryask";
            transferObject.body = new IpcTransferObject.UnifiedEntry();
            if (JdAuthConfig.isVipCustomer != null && JdAuthConfig.isVipCustomer.booleanValue()) {
                transferObject.body.entry = "jd_m_zgbvip";
            } else {
                transferObject.body.entry = "jd_m_andriod_zgb";
            }
            transferObject.body.venderId = "1";
            transferObject.body.orderId = orderId;
            transferObject.body.orderValue = orderValue;
            transferObject.body.orderTime = orderTime;
            transferObject.body.orderUrl = orderUrl;
            String json = new Gson().toJson(transferObject);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.jd.b2b", "com.jd.lib.icssdk.ServiceShadow"));
            intent.setAction("com.jd.lib.icssdk.ServiceShadow.action.cmd.zgb");
            intent.putExtra("action", json);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static void h5ToNativeJIMI(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2194, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both an A2 and user info are required; a user with only one of them is sent to login.
        if (ClientUtils.getWJLoginHelper().isExistsA2() && ClientUtils.getWJLoginHelper().isExistsUserInfo()) {
            toDefaultNativeIM(context);
            return;
        }
        Bundle bundle = new Bundle();
        // The bundle's key and value are the same string and travel with the login route; this
        // method does not open the request after login itself.
        bundle.putString("toLoginCallBackOrderNativeJIM", "toLoginCallBackOrderNativeJIM");
        // The method ends here without sending any request.
        ARouter.getInstance().build("/login/main").with(bundle).navigation();
    }
}
