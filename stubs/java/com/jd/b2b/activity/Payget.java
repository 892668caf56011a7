/*
 * Stand-in for the payment provider's cashier (it can't be had here): it takes an order to pay and
 * answers unpaid, unless a test has set it to pay. Paying posts the pay to the back end's cashier page
 * (payUrl), which takes the payment; a paid order then opens the pay-success screen, as
 * the provider's success answer does.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.utils.ToastUtils;

public class Payget {
    private static boolean pays;

    /** For tests only: whether the next orders are paid. */
    public static void setPaysForTest(boolean pays) {
        Payget.pays = pays;
    }

    /** Pays orderId at payUrl; returns whether it was paid. */
    public static boolean goPay(Activity activity, String orderId, String payUrl, BroadcastReceiver receiver) {
        if (!pays) {
            ToastUtils.showToast("订单未支付");
            return false;
        }
        try {
            // the pay posted to the cashier page takes the payment
            java.net.HttpURLConnection pay = (java.net.HttpURLConnection) new java.net.URL(payUrl).openConnection();
            pay.setDoOutput(true);
            pay.getOutputStream().write(("orderId=" + orderId).getBytes("UTF-8"));
            pay.getInputStream().close();
        } catch (java.io.IOException e) {
            ToastUtils.showToast("订单未支付");
            return false;
        }
        Intent intent = new Intent().setClassName(activity, "com.jd.b2b.activity.PaySuccessActivity");
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }
}
