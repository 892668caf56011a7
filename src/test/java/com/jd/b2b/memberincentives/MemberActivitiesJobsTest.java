package com.jd.b2b.memberincentives;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The brand member activities: what the shop owner's orders reach, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivitiesJobsTest {

    private static void order(String skuId, int num) throws Exception {
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"" + skuId + "\",\"num\":\"" + num + "\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
    }

    private static void waitFor(Activity activity, String text) throws Exception {
        for (int i = 0; i < 200 && !BuySteps.screen(activity).contains(text); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(activity), BuySteps.screen(activity).contains(text));
    }

    @Test
    public void myActivitiesShowTheBrandsBoughtWithWhatIsLeftForTheNextReward() throws Exception {
        BuySteps.signIn();
        order("1001", 6);
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        waitFor(activities, "6 件");
        // the activity's row under the banner of the brands not bought from
        ((android.support.v7.widget.RecyclerView) activities.findViewById(com.jd.b2b.R.id.recycler_view)).scrollToPosition(1);
        waitFor(activities, "Clearspring");
        // 6 goods reach the 5-goods reward; the 10-goods one needs 4 more.
        assertTrue(BuySteps.screen(activities).contains("再进货4件可得下一个奖励"));
        assertTrue(BuySteps.screen(activities).contains("172.80"));
    }

    @Test
    public void historyListsTheActivitiesWhoseRewardsAreAllReached() throws Exception {
        BuySteps.signIn();
        order("1003", 20);
        order("1006", 2);
        Activity history = AppHost.start("com.jd.b2b.memberincentives.history.MyHistoryActivitiesActivity", "");
        waitFor(history, "Sunfield");
        assertFalse(BuySteps.screen(history).contains("Crunchy"));
    }

    @Test
    public void brandDetailShowsTheRewardsAndTheBrandsGoods() throws Exception {
        BuySteps.signIn();
        order("1007", 5);
        Activity detail = AppHost.start("com.jd.b2b.memberincentives.branddetail.BrandDetailActivity", "brandUid=3");
        waitFor(detail, "Butter biscuits 200g x20");
        assertTrue(BuySteps.screen(detail).contains("进货满10件"));
        assertTrue(BuySteps.screen(detail).contains("¥ 330.00"));
        // the amount bought and the goods are on the screen
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(detail.findViewById(com.jd.b2b.R.id.tv_purchase_amount).getGlobalVisibleRect(shown) && shown.height() > 0
                && detail.findViewById(com.jd.b2b.R.id.iv_goods_icon).getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    /** A guest's tap on a brand of the brand guide asks for a sign-in; signed in there, the brand's page opens and 关注 follows it. */
    @Test
    public void guestSignsInBeforeTheBrandPageAndItsFollow() throws Exception {
        Activity guide = AppHost.start("com.jd.b2b.memberincentives.brandguide.BrandGuideActivity", "");
        android.view.View brand = guide.findViewById(com.jd.b2b.R.id.brand_icon);
        while (!(brand.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            brand = (android.view.View) brand.getParent();
        }
        brand.performClick();
        for (int i = 0; i < 50; i++) {
            BuySteps.idle();
        }
        Activity login = AppHost.follow(guide);
        assertEquals("请先登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) login.findViewById(com.jd.b2b.R.id.name)).setText("shopowner");
        ((android.widget.EditText) login.findViewById(com.jd.b2b.R.id.pswd)).setText("secret123");
        login.findViewById(com.jd.b2b.R.id.login).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            BuySteps.idle();
        }
        // the request that asked for the sign-in goes again, and its answer opens the brand page
        for (int i = 0; i < 100 && org.robolectric.Shadows.shadowOf(guide).peekNextStartedActivity() == null; i++) {
            BuySteps.idle();
        }
        Activity detail = AppHost.follow(guide);
        waitFor(detail, "Mineral water 550ml x24");
        detail.findViewById(com.jd.b2b.R.id.btn_follow).performClick();
        for (int i = 0; i < 100 && !"关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            BuySteps.idle();
        }
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
