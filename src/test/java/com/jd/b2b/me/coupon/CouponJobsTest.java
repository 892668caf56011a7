package com.jd.b2b.me.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Getting a coupon on the coupon centre page, and the user's coupons by state. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /** A row's view of that id showing expected, once there is one. */
    private static TextView rowText(Activity activity, int id, String expected) throws Exception {
        TextView found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            BuySteps.idle();
            found = find(activity.getWindow().getDecorView(), id, expected);
        }
        assertTrue(expected + " should show in\n" + BuySteps.screen(activity), found != null);
        return found;
    }

    private static TextView find(View view, int id, String expected) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).getText().toString().contains(expected)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id, expected);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int unusedCoupons() throws Exception {
        String answer = BuySteps.call("one.coupon", "{\"operate\":\"50\",\"page\":\"1\",\"pagesize\":\"50\"}");
        return answer.split("\"batchId\"").length - 1;
    }

    @Test
    public void gettingACouponAddsItToMyCoupons() throws Exception {
        BuySteps.signIn();
        int before = unusedCoupons();
        Activity centre = AppHost.start("com.jd.b2b.me.coupon.activity.ActiveCouponsActivity", "");
        rowText(centre, R.id.text_right_btn, "立即获取").performClick();
        rowText(centre, R.id.text_right_btn, "已领取");
        assertEquals(before + 1, unusedCoupons());
    }

    @Test
    public void myCouponsShowTheUnusedCount() throws Exception {
        BuySteps.signIn();
        int unused = unusedCoupons();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        rowText(mine, R.id.text_left_tips, "可用");
        String screen = BuySteps.screen(mine);
        assertTrue(screen, screen.contains("未使用 (" + unused + ")"));
    }

    /** A coupon spent on an order leaves the unused tab for the used one. */
    @Test
    public void aSpentCouponIsListedAsUsed() throws Exception {
        BuySteps.signIn();
        String couponId = BuySteps.call("one.coupon", "{\"operate\":\"50\",\"page\":\"1\",\"pagesize\":\"50\"}")
                .replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"3\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\",\"coupons\":[{\"id\":\"" + couponId + "\"}]}");
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        mine.findViewById(R.id.radiobutton_2).performClick();
        String used = "";
        for (int i = 0; i < 300 && !used.contains(couponId); i++) {
            BuySteps.idle();
            for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
                if ("54".equals(page.getArguments().getString("operate")) && page.getView() != null) {
                    used = BuySteps.screen(page.getView());
                }
            }
        }
        assertTrue(used, used.contains(couponId));
        assertTrue(BuySteps.screen(mine), BuySteps.screen(mine).contains("未使用 (0)") && BuySteps.screen(mine).contains("已使用 (1)"));
    }
}
