/*
 * Runs the coupon flows of a signed-in user in the app under Robolectric: getting a coupon on the
 * centre page, the unused count, a coupon's goods, and coupons moving to the used and expired
 * tabs. Screens are opened through AppHost. rowText and page wait by idling through BuySteps up to
 * 300 times until the expected text shows, then assert with a dump of the screen as the failure
 * message. unusedCoupons asks the back end directly through the "one.coupon" call, so the counts
 * the UI shows can be checked against the server's own answer. Every test signs in first, because
 * every list shown here belongs to a user.
 */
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
        // Each round idles the app once, then searches the whole window from its decor view. The
        // loop stops at the first match, so a row that is already shown costs a single idle.
        TextView found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            BuySteps.idle();
            found = find(activity.getWindow().getDecorView(), id, expected);
        }
        // On a timeout the message carries the screen dump, showing what was on screen instead of
        // the row.
        assertTrue(expected + " should show in\n" + BuySteps.screen(activity), found != null);
        return found;
    }

    /**
     * Depth-first, parent before children, in child order, so the first matching view wins. A
     * match needs the id, a TextView and text containing expected. An empty expected therefore
     * matches any TextView with that id.
     */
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

    /** The texts of the coupon list page of that operate code, once it shows expected. */
    private static String page(Activity mine, String operate, String expected) throws Exception {
        // Starting from an empty string, an empty expected skips the loop entirely, and the assert
        // below passes with nothing shown.
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains(expected); i++) {
            BuySteps.idle();
            // Every round rescans all fragments. If more than one fragment with a view carries
            // that operate argument, the last one scanned supplies the text.
            for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
                if (operate.equals(page.getArguments().getString("operate")) && page.getView() != null) {
                    shown = BuySteps.screen(page.getView());
                }
            }
        }
        assertTrue(shown, shown.contains(expected));
        return shown;
    }

    private static int unusedCoupons() throws Exception {
        // Operate 50 is the code the unused tab's page uses. Page 1 with a page size of 50 means
        // at most 50 coupons are counted.
        String answer = BuySteps.call("one.coupon", "{\"operate\":\"50\",\"page\":\"1\",\"pagesize\":\"50\"}");
        // Counts occurrences of the "batchId" key in the raw JSON. Splitting around n occurrences
        // gives n+1 pieces: for example, two rows give 3 pieces and a result of 2.
        return answer.split("\"batchId\"").length - 1;
    }

    @Test
    public void gettingACouponAddsItToMyCoupons() throws Exception {
        BuySteps.signIn();
        // Taken before the centre page opens, so the later count shows exactly the one coupon this
        // test gets.
        int before = unusedCoupons();
        Activity centre = AppHost.start("com.jd.b2b.me.coupon.activity.ActiveCouponsActivity", "");
        rowText(centre, R.id.text_right_btn, "立即获取").performClick();
        // Waiting for the button's received label means the server has answered before the count
        // is taken again.
        rowText(centre, R.id.text_right_btn, "已领取");
        assertEquals(before + 1, unusedCoupons());
    }

    @Test
    public void myCouponsShowTheUnusedCount() throws Exception {
        BuySteps.signIn();
        int unused = unusedCoupons();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        // A coupon row must show before the tab labels are read, because the count in the label
        // arrives with the list.
        rowText(mine, R.id.text_left_tips, "可用");
        String screen = BuySteps.screen(mine);
        // The unused tab's label has the form "未使用 (n)" and must equal the server's count.
        assertTrue(screen, screen.contains("未使用 (" + unused + ")"));
        // the title over the tabs, and the coupon's row under them
        String seen = BuySteps.seen(mine);
        assertTrue(seen, seen.startsWith("优惠券\n未使用") && seen.contains("券编号:"));
    }

    /** An unused coupon's button leads to the goods it can buy, shown under the list's sort bar. */
    @Test
    public void aCouponLeadsToItsGoods() throws Exception {
        BuySteps.signIn();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        rowText(mine, R.id.text_left_tips, "可用");
        // findViewById returns the first row's button, and that same button is clicked next.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.text_right_btn).getVisibility());
        mine.findViewById(R.id.text_right_btn).performClick();
        // Builds the page that the click started, which must be the coupon goods list.
        Activity goods = AppHost.follow(mine);
        assertEquals("com.jd.b2b.goodlist.coupongoodslist.CouponGoodsListActivity", goods.getClass().getName());
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is true only when some part of the view is on screen, so the name
        // and price are checked as really visible.
        assertTrue(rowText(goods, R.id.tv_goods_name, "Mineral water").getGlobalVisibleRect(shown));
        assertTrue(goods.findViewById(R.id.tv_price).getGlobalVisibleRect(shown));
    }

    /** A coupon spent on an order leaves the unused tab for the used one. */
    @Test
    public void aSpentCouponIsListedAsUsed() throws Exception {
        BuySteps.signIn();
        // The lazy (?s) match skips to the first "id":"digits" pair, even across line breaks, and
        // the whole answer is replaced by those digits. For example, …"id":"42",… becomes "42". A
        // "batchId" key does not match, because the pattern needs a quote right before id.
        String couponId = BuySteps.call("one.coupon", "{\"operate\":\"50\",\"page\":\"1\",\"pagesize\":\"50\"}")
                .replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
        // Puts 3 of sku 1005 in the cart, so that the order below has goods to spend the coupon
        // on.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"3\"}]}");
        // Operate 70 places the order with the chosen coupon, so that coupon becomes used on the
        // server.
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\",\"coupons\":[{\"id\":\"" + couponId + "\"}]}");
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        // This radio button shows the page whose operate argument is 54, and the coupon's id must
        // appear there.
        mine.findViewById(R.id.radiobutton_2).performClick();
        page(mine, "54", couponId);
        // Both labels must have moved: 0 unused and 1 used, since the user's only coupon was
        // spent.
        assertTrue(BuySteps.screen(mine), BuySteps.screen(mine).contains("未使用 (0)") && BuySteps.screen(mine).contains("已使用 (1)"));
    }

    /** A fetched coupon of a two-day batch is named in the unused list's tip, which leads to the quickly-expiring list. */
    @Test
    public void aCouponNearItsEndIsListedAsQuicklyExpiring() throws Exception {
        BuySteps.signIn();
        // Fetches a coupon of batch 303 straight from the back end, without going through the
        // centre page.
        BuySteps.call("one.fetchCoupon", "{\"batchId\":\"303\"}");
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        // The tip counts the coupons ending within three days. Clicking it starts the
        // quickly-expiring list.
        rowText(mine, R.id.tv_quickly_expire_tip, "1张优惠券3天内到期").performClick();
        Activity expiring = AppHost.follow(mine);
        rowText(expiring, R.id.text_left_tips, "满50可用");
        // Only the near-expiry coupon may be listed. The 100 coupon of the unused list must be
        // absent.
        assertTrue(BuySteps.screen(expiring), !BuySteps.screen(expiring).contains("满100可用"));
    }

    /** A coupon past its end shows in the expired tab, not among the unused ones. */
    @Test
    public void anEndedCouponIsListedAsExpired() throws Exception {
        BuySteps.signIn();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        // The unused page (operate 50) shows the 100 coupon but not the ended 200 one.
        assertTrue(!page(mine, "50", "满100可用").contains("满200可用"));
        mine.findViewById(R.id.radiobutton_3).performClick();
        // The third radio button shows the operate 52 page, where the ended coupon must appear.
        page(mine, "52", "满200可用");
        assertTrue(BuySteps.screen(mine), BuySteps.screen(mine).contains("已过期 (1)"));
    }

    /** A coupon's "use" lists the goods its batch holds for (all here); a batch there is not has none. */
    @Test
    public void usingACouponListsTheGoodsOfItsBatch() throws Exception {
        BuySteps.signIn();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        // An empty expected text matches the first row's button, whatever its label.
        rowText(mine, R.id.text_right_btn, "").performClick();
        Activity goods = AppHost.follow(mine);
        // The first row's coupon belongs to batch 301, and its id travels to the goods list as the
        // batchId extra.
        assertEquals("301", goods.getIntent().getStringExtra("batchId"));
        // Polls the full screen rather than one view, up to 300 idles, then asserts on the same
        // text below.
        for (int i = 0; i < 300 && !BuySteps.screen(goods).contains("Mineral water 550ml x24"); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(goods), BuySteps.screen(goods).contains("Mineral water 550ml x24"));
        rowText(goods, R.id.tv_coupon_content, "满100减10 全品类可用");
        // Opens the goods list directly for batch 999, which holds no goods, so the no-data tip
        // must show.
        Activity none = AppHost.start("com.jd.b2b.goodlist.coupongoodslist.CouponGoodsListActivity", "batchId=999");
        rowText(none, R.id.tv_nodata_tip1, "没有找到相关商品");
    }
}
