package com.jd.b2b.activity;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older order screens of com.jd.b2b.activity: the order centres and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderJobsTest {

    private static String makeOrder() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        return made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
    }

    private static String waitScreen(Activity activity, String text) throws Exception {
        String screen = "";
        for (int i = 0; i < 200 && !screen.contains(text); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(activity);
        }
        return screen;
    }

    @Test
    public void probe() throws Exception {
        String orderId = makeOrder();
        System.out.println("DETAIL\n" + waitScreen(AppHost.start("com.jd.b2b.activity.HisRealOrderDetailActivity", "orderId=" + orderId), orderId));
        System.out.println("TAB\n" + waitScreen(AppHost.start("com.jd.b2b.activity.OrderCenterTabActivity", ""), orderId));
        System.out.println("NEW\n" + waitScreen(AppHost.start("com.jd.b2b.activity.OrderCenterActivityNew", ""), orderId));
    }
}
