/*
 * Tests rate a fresh order's delivery on the rating page. The helper appraise places an order over
 * direct calls, keeps its id in a field, opens the page and waits for its questions, and rate sets
 * every question's stars. One test submits full marks and checks that a repeat is refused. The
 * other checks the prompt shown for a low rating.
 */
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

    /**
     * Set by appraise() and read by the repeat submission in the first test, so appraise() must
     * run first.
     */
    private String orderId;

    /** The rating page of a new order, loaded. */
    private Activity appraise() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"2\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        // The greedy leading .* takes the last "orderId": digits in the answer.
        orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity appraise = AppHost.start("com.jd.b2b.activity.AppraiseActivity", "orderId=" + orderId);
        // 服务态度 marks the questions as loaded. The extra idle after it lets the rest of the page
        // settle.
        for (int i = 0; i < 200 && !BuySteps.screen(appraise).contains("服务态度"); i++) {
            BuySteps.idle();
        }
        BuySteps.idle();
        return appraise;
    }

    /**
     * Sets every row under start_lay to the same stars, so each question gets an answer before
     * submitting.
     */
    private static void rate(Activity appraise, int stars) {
        ViewGroup questions = appraise.findViewById(R.id.start_lay);
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((RatingBar) questions.getChildAt(i).findViewById(R.id.ratingbar)).setRating(stars);
        }
    }

    @Test
    public void ratingEveryQuestionSubmitsTheRatingOnce() throws Exception {
        Activity appraise = appraise();
        String seen = BuySteps.seen(appraise);
        org.junit.Assert.assertTrue(seen, seen.contains("Green tea drink 500ml x15") && seen.contains("服务态度") && seen.contains("提交"));
        rate(appraise, 5);
        appraise.findViewById(R.id.pingjia_text).performClick();
        BuySteps.waitForText(appraise, R.id.start_text, "您已完成评价");
        // a second rating of the same order is refused
        org.junit.Assert.assertTrue(BuySteps.call("one.evaluate", "{\"operate\":\"502\",\"orderId\":\"" + orderId
                + "\",\"answers\":\"{\\\"1X1X1\\\":\\\"1-5\\\",\\\"1X1X2\\\":\\\"2-5\\\"}\"}").contains("该订单已评价"));
    }

    /** A low rating with nothing added asks for more first; going on sends it as it is. */
    @Test
    public void aLowRatingAsksForMoreBeforeItIsSent() throws Exception {
        Activity appraise = appraise();
        rate(appraise, 1);
        appraise.findViewById(R.id.pingjia_text).performClick();
        BuySteps.idle();
        // The prompt is taken as the most recent dialog shown after the submit tap.
        android.view.View asked = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String seen = BuySteps.seen(asked);
        org.junit.Assert.assertTrue(seen, seen.contains("对您的评星做点补充吧，以便于我们改进~\n不了，直接提交\n好的"));
        // Going on from the prompt still submits, which the completion text below confirms.
        asked.findViewById(R.id.btn_dialog_del_cancel).performClick();
        BuySteps.waitForText(appraise, R.id.start_text, "您已完成评价");
    }
}
