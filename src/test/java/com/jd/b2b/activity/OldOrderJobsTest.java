/*
 * Tests for the older order screens. Orders are made at the back end through BuySteps.call, the
 * screens are opened through AppHost, and then either the screen's text or the server's answers
 * are polled until the expected state shows. makeOrder is the shared start and returns the new
 * order's id. waitScreen is the shared 200-round text poll. Because noDateFilter runs before each
 * test, the date range set by the time-filter test cannot hide the orders of a later test.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older order screens of com.jd.b2b.activity: the order centres and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderJobsTest {

    /** The order centre's date filter is kept for the app's life; each test is a new app. */
    @Before
    public void noDateFilter() {
        // Null on both ends means the order centre applies no date bound.
        com.jd.b2b.fragment.OrderCenterTabFragment.startDate = null;
        com.jd.b2b.fragment.OrderCenterTabFragment.endDate = null;
    }

    /** An unpaid order of one bag of peanuts (66.00), made at the back end; its id. */
    private static String makeOrder() throws Exception {
        BuySteps.signIn();
        // The cart must hold sku 1007 before the order call, because the order is made from the
        // cart.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        // (?s) lets the dot span newlines, and the greedy leading .* makes the last "orderId":
        // followed by digits win. If nothing matches, the whole answer comes back unchanged.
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
    public void tabbedOrderCentreListsAnUnpaidOrder() throws Exception {
        makeOrder();
        String screen = waitScreen(AppHost.start("com.jd.b2b.activity.OrderCenterTabActivity", ""), "等待付款");
        assertTrue(screen, screen.contains("全部") && screen.contains("等待付款") && screen.contains("¥66.00"));
    }

    @Test
    public void orderListListsAnUnpaidOrder() throws Exception {
        makeOrder();
        String screen = waitScreen(AppHost.start("com.jd.b2b.activity.OrderCenterActivityNew", ""), "等待付款");
        assertTrue(screen, screen.contains("我的订单") && screen.contains("等待付款") && screen.contains("¥66.00"));
    }

    /** The "more" row at the end of the order list, shown while the list has a next page to load. */
    private static boolean offersMore(Activity list) {
        android.widget.ListView rows = list.findViewById(R.id.home_listview);
        // The last adapter position is the "more" row. A fresh view built for that position shows
        // whether it would be visible.
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).getVisibility() == View.VISIBLE;
    }

    /** A refresh after the last page was loaded lets the list load its next page again. */
    @Test
    public void orderListLoadsMoreAgainAfterARefresh() throws Exception {
        // Eleven orders are made so the list has a second page to load.
        for (int i = 0; i < 11; i++) {
            makeOrder();
        }
        OrderCenterActivityNew list = (OrderCenterActivityNew) AppHost.start("com.jd.b2b.activity.OrderCenterActivityNew", "");
        waitScreen(list, "等待付款");
        // onLoadMore is called directly. The loop then waits until the "more" row hides, meaning
        // the last page is in.
        list.onLoadMore();
        for (int i = 0; i < 200 && offersMore(list); i++) {
            BuySteps.idle();
        }
        // After the refresh the "more" row has to come back, so loading the next page is allowed
        // again.
        list.onRefresh();
        for (int i = 0; i < 200 && !offersMore(list); i++) {
            BuySteps.idle();
        }
        assertTrue("the list offers its second page again", offersMore(list));
    }

    @Test
    public void detailShowsTheOrderAndCancelsItWithAReason() throws Exception {
        String orderId = makeOrder();
        Activity detail = AppHost.start("com.jd.b2b.activity.HisRealOrderDetailActivity", "orderId=" + orderId);
        String screen = waitScreen(detail, orderId);
        assertTrue(screen, screen.contains("Salted peanuts 500g x10") && screen.contains("¥66.00"));
        View cancel = detail.findViewById(R.id.btn_his_real_order_cancel);
        // The cancel button only turns visible once the detail has loaded, so it is polled before
        // the click.
        for (int i = 0; i < 100 && cancel.getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        cancel.performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The first reason in the list is picked, which sends the cancel.
        Shadows.shadowOf(reasons).clickOnItem(0);
        String cancelled = "";
        for (int i = 0; i < 200 && !cancelled.contains(orderId); i++) {
            BuySteps.idle();
            // The back end's order list, filtered by status 5, is polled until the order id
            // appears in it.
            cancelled = BuySteps.call("one.order", "{\"operate\":71,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"5\"}");
        }
        // In this answer the id is quoted as a string, while makeOrder read it unquoted from the
        // make answer.
        assertTrue(cancelled, cancelled.contains("\"orderId\":\"" + orderId + "\""));
    }

    @Test
    public void buyAgainPutsTheGoodsBackInTheCart() throws Exception {
        String orderId = makeOrder();
        // The order is changed at the back end before the detail opens, so the detail shows the
        // buy-again button.
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + orderId + "\"}");
        Activity detail = AppHost.start("com.jd.b2b.activity.HisRealOrderDetailActivity", "orderId=" + orderId);
        waitScreen(detail, orderId);
        View again = detail.findViewById(R.id.btn_his_real_order_angle);
        assertEquals("a cancelled order offers buying again", View.VISIBLE, again.getVisibility());
        again.performClick();
        String cart = "";
        // The cart is read from the server until sku 1007 shows up in it.
        for (int i = 0; i < 200 && !cart.contains("\"1007\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(cart, cart.contains("\"skuId\":\"1007\""));
    }

    /** Picks a day in the time filter's date dialog, as its start or end. */
    private static void pickDay(View filter, int id, int year, int month, int day) throws Exception {
        filter.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.findViewById(R.id.datePickerStart)).updateDate(year, month, day);
        // DatePicker months are zero-based, so the two picks are 1 and 2 January 2020, days on
        // which no test order was made.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BuySteps.idle();
    }

    @Test
    public void timeFilterLeavesOutOrdersOfOtherDays() throws Exception {
        makeOrder();
        Activity centre = AppHost.start("com.jd.b2b.activity.OrderCenterTabActivity", "");
        waitScreen(centre, "等待付款");
        centre.findViewById(R.id.filter_txt).performClick();
        // The filter is a popup window, reached as the application's latest popup.
        View filter = Shadows.shadowOf(centre.getApplication()).getLatestPopupWindow().getContentView();
        pickDay(filter, R.id.txt_start, 2020, 0, 1);
        pickDay(filter, R.id.txt_end, 2020, 0, 2);
        filter.findViewById(R.id.sure_btn).performClick();
        // The wait ends on the empty-list text, and the unpaid order must be gone.
        String screen = waitScreen(centre, "暂无订单");
        assertTrue(screen, screen.contains("暂无订单") && !screen.contains("等待付款"));
    }

    @Test
    public void payOpensTheOrdersCashier() throws Exception {
        String orderId = makeOrder();
        Activity detail = AppHost.start("com.jd.b2b.activity.HisRealOrderDetailActivity", "orderId=" + orderId);
        waitScreen(detail, orderId);
        detail.findViewById(R.id.btn_his_real_order_topay).performClick();
        android.content.Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            BuySteps.idle();
            next = Shadows.shadowOf(detail).getNextStartedActivity();
        }
        // The started screen gets a url extra that must end with the cashier page and this order's
        // id.
        assertTrue(String.valueOf(next), next != null && next.getStringExtra("url").endsWith("/cashier.html?orderId=" + orderId));
    }
}
