/*
 * Checks three promotion types end to end: full cut, full discount and gift. openFromDetail picks
 * a promotion row on the product detail by its title, chooses the popup's first entry and asserts
 * which list activity opens. addFirst adds the first goods of that list. The tests then read the
 * list's tips and totals; the full-cut test also checks the cart and the placed order.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The promotions on a product's detail lead, by type, to the full-cut, full-discount and gift
 * promotions' goods lists; goods added there count toward the promotion, whose cut leaves the
 * cart's total and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListsJobTest {

    /**
     * A condition for waitUntil that may throw.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Retries the check up to 300 times with BuySteps.idle between tries, then asserts it once
     * more, so a timeout fails the test.
     */
    private static void waitUntil(Check check) throws Exception {
        for (int i = 0; i < 300 && !check.ok(); i++) {
            BuySteps.idle();
        }
        assertTrue(check.ok());
    }

    /**
     * Returns the first TextView, in depth-first order, whose text exactly equals the string, or
     * null when none matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The product detail's promotion row (title) opens the list of its type, through the promotion window. */
    private static Activity openFromDetail(String skuId, String title, String list) throws Exception {
        // title is the promotion's type label, and list is the fully qualified class name expected
        // to open. The first popup row is taken to be that promotion.
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=" + skuId);
        waitUntil(() -> find((ViewGroup) detail.findViewById(R.id.hd_lay), title) != null);
        View row = find((ViewGroup) detail.findViewById(R.id.hd_lay), title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ListView window = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.list);
        window.performItemClick(null, 0, 0);
        Activity opened = AppHost.follow(detail);
        assertEquals(list, opened.getClass().getName());
        return opened;
    }

    /** Adds the list's first goods to the cart. */
    private static void addFirst(Activity list) throws Exception {
        // Each try measures and lays out the recycler view at 480 by 2000 so it binds rows. The
        // first add-to-cart button found in the tree is then clicked.
        ViewGroup goods = list.findViewById(R.id.loadmore_recycler_view);
        waitUntil(() -> {
            goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            goods.layout(0, 0, 480, 2000);
            return goods.findViewById(R.id.im_add_to_shoppingcart) != null;
        });
        goods.findViewById(R.id.im_add_to_shoppingcart).performClick();
    }

    @Test
    public void fullCutTakesItsCutOffTheCartAndTheOrder() throws Exception {
        BuySteps.signIn();
        // With one piece of 1006 in the cart, the list is 62.00 short of the full cut's sum, so
        // its cut label stays hidden.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1006\",\"num\":\"1\"}]}");
        Activity list = openFromDetail("1006", "满减", "com.jd.b2b.goodlist.promotiongoodslist.fullcut.FullCutActivity");
        BuySteps.waitForText(list, R.id.text_promiton_tips, "再买62.00元可减20.00元");
        assertEquals(View.GONE, list.findViewById(R.id.text_lijian).getVisibility());
        addFirst(list);
        // After the add, the list total is 176.00 and the 20.00 cut shows. The cart and the order
        // then carry 176.00 − 20.00 = 156.00.
        BuySteps.waitForText(list, R.id.text_promotion_heji_price, "176.00");
        BuySteps.waitForText(list, R.id.text_lijian, "立减20.00元");
        assertEquals(View.VISIBLE, list.findViewById(R.id.text_lijian).getVisibility());

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "156.00");
        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "156.00");
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        // Polls the order query until an order of 156.00 appears, showing the cut reached the
        // submitted order.
        waitUntil(() -> BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"2\"}")
                .contains("156.00"));
    }

    @Test
    public void fullDiscountListCountsPieces() throws Exception {
        BuySteps.signIn();
        // The full discount counts pieces, not money: with one piece of 1008 in the cart, the tip
        // asks for one piece more.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1008\",\"num\":\"1\"}]}");
        Activity list = openFromDetail("1008", "满折", "com.jd.b2b.goodlist.promotiongoodslist.fullskuids.FullSkuidsActivity");
        BuySteps.waitForText(list, R.id.text_promiton_tips, "再买1件可享折扣");
        addFirst(list);
        // With the added piece, the total is 144.00 and the cut is 14.40, a tenth of it.
        BuySteps.waitForText(list, R.id.text_promotion_heji_price, "144.00");
        BuySteps.waitForText(list, R.id.text_lijian, "立减14.40元");
    }

    @Test
    public void giftPromotionListAddsItsGoods() throws Exception {
        BuySteps.signIn();
        // The cart is not seeded here, and the gift list hides its bottom totals bar.
        Activity list = openFromDetail("1002", "满赠", "com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListActviity");
        assertEquals(View.GONE, list.findViewById(R.id.layout_bottom).getVisibility());
        addFirst(list);
        // Polls promotion 601's state through the cart call until its tip appears, showing the
        // added goods counted toward the gift promotion.
        waitUntil(() -> BuySteps.call("one.cart", "{\"operate\":9,\"promotionId\":\"601\"}").contains("再买1件可选赠品"));
    }
}
