package com.jd.b2b.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rating the delivery of an order: its goods and questions come from the back end, the answers go to it. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseActivityTest {

    @Test
    public void ratingEveryQuestionSubmitsTheRatingOnce() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"2\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity appraise = AppHost.start("com.jd.b2b.activity.AppraiseActivity", "orderId=" + orderId);
        for (int i = 0; i < 200 && !BuySteps.screen(appraise).contains("服务态度"); i++) {
            BuySteps.idle();
        }
        BuySteps.idle();
        String seen = BuySteps.seen(appraise);
        org.junit.Assert.assertTrue(seen, seen.contains("Green tea drink 500ml x15") && seen.contains("服务态度") && seen.contains("提交"));
        ViewGroup questions = appraise.findViewById(R.id.start_lay);
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((RatingBar) questions.getChildAt(i).findViewById(R.id.ratingbar)).setRating(5);
        }
        appraise.findViewById(R.id.pingjia_text).performClick();
        BuySteps.waitForText(appraise, R.id.start_text, "您已完成评价");
        // a second rating of the same order is refused
        org.junit.Assert.assertTrue(BuySteps.call("one.evaluate", "{\"operate\":\"502\",\"orderId\":\"" + orderId
                + "\",\"answers\":\"{\\\"1X1X1\\\":\\\"1-5\\\",\\\"1X1X2\\\":\\\"2-5\\\"}\"}").contains("该订单已评价"));
    }
}
