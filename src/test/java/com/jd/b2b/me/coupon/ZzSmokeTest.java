package com.jd.b2b.me.coupon;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzSmokeTest {
    private void open(String cls, String extras) {
        try {
            Activity a = AppHost.start(cls, extras);
            for (int i = 0; i < 60; i++) {
                BuySteps.idle();
            }
            AppHost.report(a, "/work/b/C/" + cls.substring(cls.lastIndexOf('.') + 1) + ".png");
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + cls + ": " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("   at " + st[i]);
        }
    }

    @Test
    public void screens() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        String[] names = System.getProperty("smoke", "").split(",");
        for (String n : names) {
            if (!n.isEmpty()) open(n, n.contains("Logistics") || n.contains("HisReal") ? "orderId=" + orderId : "");
        }
    }
}
