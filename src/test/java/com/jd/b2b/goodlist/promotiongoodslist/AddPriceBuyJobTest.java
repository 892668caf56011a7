/*
 * Drives the add-price purchase end to end under Robolectric, from the product detail to a placed
 * order. Each test signs in and seeds the cart through BuySteps.call, then clicks real views and
 * polls until the expected text or state appears. openFromDetail goes from the detail's promotion
 * row, through the promotion popup, into the add-price goods list, and openExchanges opens the
 * exchange sheet from that list. waitUntil is the shared polling loop, and find locates a view by
 * its exact text.
 */
package com.jd.b2b.goodlist.promotiongoodslist;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The add-price (exchange) buy: the promotion on a product's detail leads to its goods list; once the
 * cart's goods of it reach the sum, an exchange goods picked at its added price joins the cart's
 * total and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPriceBuyJobTest {

    /**
     * A condition polled by waitUntil; it returns its verdict and may throw, so checks can call
     * BuySteps and look up views directly.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls the check up to 300 times, calls BuySteps.idle after each false result, and stops
     * early once the check holds. The closing assertTrue evaluates the check once more, so a
     * condition that is never met fails the test instead of returning quietly. Checks with side
     * effects, such as a measure and layout pass, run again on every try.
     */
    private static void waitUntil(Check check) throws Exception {
        for (int i = 0; i < 300 && !check.ok(); i++) {
            BuySteps.idle();
        }
        assertTrue(check.ok());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly.
     * contentEquals compares characters, so styled text still matches. Each child's subtree is
     * searched fully before the next sibling, and the method returns null when nothing matches.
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

    /** The product detail's add-price row opens the promotion's goods list, through its window. */
    private static Activity openFromDetail() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1009");
        // The detail fills its promotions later, so the test polls until the row text appears
        // inside the promotions area before touching it.
        waitUntil(() -> find((ViewGroup) detail.findViewById(R.id.hd_lay), "加价购") != null);
        View row = find((ViewGroup) detail.findViewById(R.id.hd_lay), "加价购");
        // The matching TextView may have no click listener of its own, so this climbs to the
        // nearest ancestor that handles clicks.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click opens a popup window that lists the promotions. The application shadow keeps
        // the latest popup, which is how its list is reached.
        ListView window = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Clicks the popup's first row, which the test expects to be the add-price promotion.
        // AppHost.follow then returns the activity that the detail started.
        window.performItemClick(null, 0, 0);
        Activity list = AppHost.follow(detail);
        assertEquals("com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.AddPriceBuyActivity", list.getClass().getName());
        return list;
    }

    /** Opens the exchange goods sheet from the list's button; returns its first row. */
    private static View openExchanges(Activity list) throws Exception {
        // Opens the exchange sheet, a DialogFragment added under the fixed tag looked up below.
        list.findViewById(R.id.text_jiajiagou_huangoushangpin).performClick();
        BuySteps.idle();
        DialogFragment sheet = (DialogFragment) list.getFragmentManager().findFragmentByTag("F_APBActivitiesGoodsList");
        assertNotNull("the exchange goods sheet", sheet);
        final ListView goods = sheet.getView().findViewById(R.id.list_goods);
        // The sheet's goods arrive later, so the poll waits for a non-empty adapter. Row 0 is then
        // built straight from the adapter, so the sheet need not be laid out.
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        return goods.getAdapter().getView(0, null, goods);
    }

    @Test
    public void exchangeGoodsJoinTheCartAndTheOrder() throws Exception {
        BuySteps.signIn();
        // One piece of sku 1009 is in the cart before the list opens, so the list's total starts
        // at 54.00.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1009\",\"num\":\"1\"}]}");
        Activity list = openFromDetail();
        BuySteps.waitForText(list, R.id.text_promotion_heji_price, "54.00");
        ViewGroup goods = list.findViewById(R.id.loadmore_recycler_view);
        // The recycler view has no real screen, so each try measures and lays it out at 480 by
        // 2000 to make it bind rows before the add-to-cart button is looked for.
        waitUntil(() -> {
            goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            goods.layout(0, 0, 480, 2000);
            return goods.findViewById(R.id.im_add_to_shoppingcart) != null;
        });
        // Adding one more piece doubles the total from 54.00 to 108.00. That passes the sum
        // implied by the other test's tip (54.00 in the cart plus 46.00 still to buy gives
        // 100.00), and the sheet button switches to its pick label.
        goods.findViewById(R.id.im_add_to_shoppingcart).performClick();
        BuySteps.waitForText(list, R.id.text_promotion_heji_price, "108.00");
        BuySteps.waitForText(list, R.id.text_jiajiagou_huangoushangpin, "换购商品");

        View row = openExchanges(list);
        // The first exchange goods is the tissue paper, at its added price of 9.90.
        assertTrue(BuySteps.screen(list), ((TextView) row.findViewById(R.id.tv_goods_title)).getText().toString().contains("Tissue paper"));
        assertEquals("9.90", ((TextView) row.findViewById(R.id.tv_goods_price)).getText().toString());
        // Ticks the row and confirms the sheet. The poll then waits until no fragment holds the
        // sheet's tag, meaning the sheet has been dismissed.
        row.findViewById(R.id.cart_product_cb_group).performClick();
        DialogFragment sheet = (DialogFragment) list.getFragmentManager().findFragmentByTag("F_APBActivitiesGoodsList");
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> list.getFragmentManager().findFragmentByTag("F_APBActivitiesGoodsList") == null);

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        // The cart total adds the exchange goods to the promotion goods: 108.00 + 9.90 = 117.90.
        BuySteps.waitForText(cart, R.id.text_totalprice, "117.90");
        ExpandableListView lines = cart.findViewById(R.id.listview);
        // Lays out the expandable list at a fixed size so its rows exist as views and
        // BuySteps.screen can read the exchange line.
        lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 480, 4000);
        assertTrue(BuySteps.screen(cart), BuySteps.screen(cart).contains("Tissue paper"));

        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        // The order-writing screen must show the same 117.90 before the order is submitted.
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "117.90");
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        // Polls the order query until one of its orders shows 117.90, so the exchange goods
        // reached the submitted order.
        waitUntil(() -> BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"2\"}")
                .contains("117.90"));
    }

    /** Below the sum the list tells what is missing, and the sheet lets no exchange goods be ticked. */
    @Test
    public void belowTheSumNoExchangeIsPicked() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1009\",\"num\":\"1\"}]}");
        Activity list = openFromDetail();
        // With 54.00 in the cart, the tip asks for 46.00 more, and the sheet button shows its view
        // label instead of the pick label used once the sum is met.
        BuySteps.waitForText(list, R.id.text_promiton_tips, "再买46.00元可换购商品");
        assertEquals("查看换购", ((TextView) list.findViewById(R.id.text_jiajiagou_huangoushangpin)).getText().toString());

        View row = openExchanges(list);
        // Ticking a row below the sum must be refused with a toast.
        row.findViewById(R.id.cart_product_cb_group).performClick();
        BuySteps.idle();
        assertEquals("未满足换购条件!", ShadowToast.getTextOfLatestToast());
        DialogFragment sheet = (DialogFragment) list.getFragmentManager().findFragmentByTag("F_APBActivitiesGoodsList");
        sheet.getView().findViewById(R.id.btn_ok).performClick();
        BuySteps.idle();
        // Even after the sheet is confirmed, promotion 701's exchange state must show an empty
        // skuIdChecked array, so nothing was saved.
        assertTrue(BuySteps.call("one.promotionHuanSku", "{\"promotionId\":\"701\"}").contains("\"skuIdChecked\":[]"));
    }

    /** In the cart the promotion's title leads back to its goods list, and a long-pressed exchange goods is deleted. */
    @Test
    public void theCartsExchangeRowIsDeleted() throws Exception {
        BuySteps.signIn();
        // Two pieces of 1009 make 2 × 54.00 = 108.00. The next call puts exchange sku 1008 of
        // promotion 701 into the cart, giving 117.90 without using the list screen.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1009\",\"num\":\"2\"}]}");
        BuySteps.call("one.cart", "{\"operate\":6,\"promotionId\":\"701\",\"skus\":[{\"id\":\"1008\",\"checkType\":\"1\",\"index\":0,\"num\":1}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "117.90");
        ExpandableListView lines = cart.findViewById(R.id.listview);
        lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 480, 4000);

        // The cart shows the promotion's title text; its clickable ancestor must start the
        // add-price list. The started list is checked only as the next started intent.
        View title = find(lines, "加价购");
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        BuySteps.idle();
        assertEquals("com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.AddPriceBuyActivity", Shadows.shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Finds the exchange line by its name and climbs to the view that accepts long clicks.
        View row = find(lines, "Tissue paper 10 packs x6");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // a finger held past the long press and lifted asks to delete, and opens no product detail
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and up share event time zero at the row's centre. Idling the main looper for
            // 2000 ms after the down lets the long-press callback run before the up is dispatched.
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getHeight() / 2f, 0));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The release started no activity, so the long press did not also count as a tap.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Confirming the dialog deletes the exchange line, and the total falls back to 108.00, the
        // two promotion goods alone.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_dialog_del_yes).performClick();
        BuySteps.waitForText(cart, R.id.text_totalprice, "108.00");
    }
}
