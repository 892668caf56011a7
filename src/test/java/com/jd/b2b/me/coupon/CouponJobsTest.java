package com.jd.b2b.me.coupon;

import android.app.Activity;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Getting a coupon on the coupon centre page, and the user's coupons list. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /** The first row's view of that id once it shows expected. */
    private static TextView rowText(Activity activity, int id, String expected) throws Exception {
        TextView view = null;
        for (int i = 0; i < 300 && (view == null || !String.valueOf(view.getText()).contains(expected)); i++) {
            BuySteps.idle();
            view = activity.findViewById(id);
        }
        assertTrue(expected + " should show", view != null && String.valueOf(view.getText()).contains(expected));
        return view;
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
        String screen = String.join("\n", AppHost.report(mine, "/work/b/C-mvn/coupons.png"));
        assertTrue(screen, screen.contains("未使用 (" + unused + ")"));
    }
}
