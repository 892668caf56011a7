/*
 * Tests run under Robolectric and walk the app's order screens as a signed-in buyer: writing and
 * submitting an order, paying it, listing and filtering orders, and cancelling, confirming,
 * tracking, rating and re-buying them. Each test sets up state through BuySteps.call, which sends
 * a JSON body to a named back-end function and returns its answer as text, and starts screens by
 * class name through AppHost. It then drives the views and reads the result back from the screen
 * or from another back-end call. Work in the app does not finish on its own, so every wait is a
 * loop that calls BuySteps.idle and checks again, up to a fixed number of passes. The Payget pay
 * switch is the one flag the tests change, and it is reset after each test.
 */
package com.jd.b2b.me.order;

import android.app.Activity;

import com.jd.b2b.R;
import com.jd.b2b.activity.Payget;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Writing an order (address and invoice chosen) and paying it; the order centre's tabs; an order's detail, cancelling, tracking, buying again and rating. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs after every test, so a test that turned paying on (directly or through paidOrder)
     * cannot leave the next one with payments that succeed.
     */
    @After
    public void unpaid() {
        Payget.setPaysForTest(false);
    }

    /** The order-write page of the ticked cart lines, loaded. */
    private static Activity writeOrder() throws Exception {
        // Sign-in comes first because the cart call and the order-write page both act for the
        // signed-in buyer.
        BuySteps.signIn();
        // Puts two of sku 1005 in the cart. The order-write page shows the cart's ticked lines, so
        // its total depends on this count.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"2\"}]}");
        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        // Returns only once the total fee reads 90.00, so callers can tap at once. The same sku at
        // 900 pieces waits for 40500.00, which is 45.00 each, the same rate as 2 giving 90.00.
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "90.00");
        return write;
    }

    /**
     * Taps submit, then polls the back end's order list for the page's 90.00 total, which only
     * writeOrder's cart gives. The last answer is returned as it stands even when the 100 passes
     * run out, and the callers' assertions print it.
     */
    private static String submit(Activity write) throws Exception {
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        // Starts empty so the loop runs at least once and the first check fails until a real
        // answer arrives.
        String orders = "";
        for (int i = 0; i < 100 && !orders.contains("90.00"); i++) {
            BuySteps.idle();
            orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"1\"}");
        }
        // After the order shows up, twenty more passes give the app time to finish what follows
        // submitting, such as the toast and the next started activity that tests read afterwards.
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }
        return orders;
    }

    @Test
    public void submittedOrderWaitsForPayment() throws Exception {
        String orders = submit(writeOrder());
        // The whole answer is the assertion message, so a failure shows what the list held.
        assertTrue(orders, orders.contains("\"shouldPayStr\":\"¥90.00\"") && orders.contains("等待付款"));
        // Paying is off here because unpaid() reset it, so the app reports the order as unpaid.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    /** The payment row offers the payments in a worded popup; the one chosen goes with the order. */
    @Test
    public void chosenPaymentGoesWithTheOrder() throws Exception {
        Activity write = writeOrder();
        // Tapping the payment row opens a popup window. The application's shadow records the
        // latest one, which is read on the next line.
        write.findViewById(R.id.layout_payment).performClick();
        BuySteps.idle();
        android.widget.PopupWindow popup = Shadows.shadowOf(write.getApplication()).getLatestPopupWindow();
        String seen = BuySteps.seen(popup.getContentView());
        assertTrue(seen, seen.contains("取消") && seen.contains("公司转账"));
        ListView payments = popup.getContentView().findViewById(R.id.selectpayway_list_view);
        // Picks the second row (position 1). The submitted order must then carry paymentType 5.
        payments.performItemClick(payments.getChildAt(1), 1, 1);
        BuySteps.idle();
        String orders = submit(write);
        assertTrue(orders, orders.contains("\"paymentType\":5"));
    }

    @Test
    public void paidOrderShowsPaySuccess() throws Exception {
        // With paying on, submitting leads to the pay-success screen instead of the unpaid toast.
        Payget.setPaysForTest(true);
        Activity write = writeOrder();
        submit(write);
        // Robolectric only records the intent of a started activity, so the test takes that intent
        // and builds the activity itself on the next line.
        android.content.Intent next = Shadows.shadowOf(write).getNextStartedActivity();
        assertEquals("com.jd.b2b.activity.PaySuccessActivity", next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(com.jd.b2b.activity.PaySuccessActivity.class, next).setup().get();
        BuySteps.idle();
        String seen = BuySteps.seen(success);
        assertTrue(seen, seen.contains("订单提交成功") && seen.contains("订单详情") && seen.contains("返回首页"));
        success.findViewById(R.id.btn_go_order_detail).performClick();
        BuySteps.idle();
        android.content.Intent detail = Shadows.shadowOf(success).getNextStartedActivity();
        // The orderId extra must be all digits. The next line checks that the detail button passes
        // that same id on.
        assertTrue(String.valueOf(next.getStringExtra("orderId")), next.getStringExtra("orderId").matches("\\d+"));
        assertEquals(next.getStringExtra("orderId"), detail.getStringExtra("orderId"));
    }

    /** The order write's goods row opens the list of its goods, one row each with its count. */
    @Test
    public void goodsRowListsTheOrdersGoods() throws Exception {
        Activity write = writeOrder();
        write.findViewById(R.id.good_layout).performClick();
        // The goods row starts GoodDetailActivity. It is built from the recorded intent as with
        // the other screens.
        Activity goods = Robolectric.buildActivity(com.jd.b2b.activity.GoodDetailActivity.class,
                Shadows.shadowOf(write).getNextStartedActivity()).setup().get();
        // Runs the main looper's pending work so the list is filled before it is read.
        ShadowLooper.idleMainLooper();
        // the list shows its rows under the title, each with its count
        ListView list = goods.findViewById(R.id.list_good_detail);
        // The greedy leading .* makes the capture the last "x" followed by digits in the first
        // row. The goods' own name can hold such a run, as in "Green tea drink 500ml x15", so
        // taking the last one reaches the count shown after it, "x2". If nothing matches, the
        // whole text is returned and the assertion fails with it.
        assertEquals("x2", BuySteps.seen(list.getChildAt(0)).replaceAll("(?s).*(x\\d+).*", "$1"));
    }

    /** The to-receive list of a paid order that is shipped; its confirm button, "已收货" in the dialog, and the answer ("ok" or a refusal). */
    private static String confirmFromToReceiveList(String orderId, boolean confirmedElsewhere) throws Exception {
        // The list is opened with link parameters naming the back-end function and its query, here
        // orderStatus 3.
        Activity list = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew",
                "toFunc=one.order;toParams=operate=71,page=1,pageSize=20,orderStatus=3");
        for (int i = 0; i < 300 && !BuySteps.screen(list).contains(orderId); i++) {
            BuySteps.idle();
        }
        // findViewById returns the first confirm button in the view tree. It is taken as the row
        // of the order just waited for.
        View confirm = list.findViewById(R.id.btn_his_real_order_okrecept);
        assertTrue(BuySteps.screen(list), BuySteps.screen(list).contains("等待收货") && confirm.getVisibility() == View.VISIBLE);
        // Changes the order on the back end while the list still shows the row and its button, so
        // the tap acts on a stale row.
        if (confirmedElsewhere) {
            BuySteps.call("one.order", "{\"operate\":80,\"orderId\":\"" + orderId + "\"}");
        }
        confirm.performClick();
        // The confirm tap opens an alert dialog. Its negative button is the one that confirms
        // receipt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // String.valueOf turns a missing toast into "null" rather than failing. The prefix matches
        // both "确认收货成功" and "确认收货失败，请稍后再试！", so the loop stops on either answer.
        for (int i = 0; i < 200 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("确认收货"); i++) {
            BuySteps.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Submits a paid order and returns its id, read from the intent that submitting started.
     */
    private static String paidOrder() throws Exception {
        Payget.setPaysForTest(true);
        Activity write = writeOrder();
        submit(write);
        return Shadows.shadowOf(write).getNextStartedActivity().getStringExtra("orderId");
    }

    /** A paid order is shipped: the to-receive list shows it with its confirm button, and confirming completes it. */
    @Test
    public void shippedOrderIsConfirmedReceived() throws Exception {
        String orderId = paidOrder();
        assertEquals("确认收货成功", confirmFromToReceiveList(orderId, false));
        // Afterwards the order must be in the orderStatus 6 list, marked 已完成. Ids in list answers
        // are quoted, hence the quotes in the check.
        String done = BuySteps.call("one.order", "{\"operate\":71,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"6\"}");
        assertTrue(done, done.contains("\"orderId\":\"" + orderId + "\"") && done.contains("已完成"));
    }

    /** A list row left showing after the order was confirmed elsewhere: the back end refuses and the app says so. */
    @Test
    public void confirmingAnOrderNotShippedIsRefused() throws Exception {
        // The refusal's exact wording is the last toast that confirmFromToReceiveList returns.
        assertEquals("确认收货失败，请稍后再试！", confirmFromToReceiveList(paidOrder(), true));
    }

    @Test
    public void orderIsCancelledWithAReason() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        // Makes the order directly on the back end with address 1 and payment type 4, skipping the
        // order-write page.
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        // This answer holds orderId as a bare number, which the regex captures. If there is none,
        // replaceAll leaves the whole answer and the later checks fail.
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");

        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        View cancel = detail.findViewById(R.id.btn_his_real_order_cancel);
        // The cancel button exists from the start but stays hidden until the detail has loaded, so
        // its visibility is what the loop waits for.
        for (int i = 0; i < 200 && cancel.getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        String seen = BuySteps.seen(detail);
        // The detail writes "订单号:" with an ASCII colon, while the order lists use the full-width
        // "订单号：".
        assertTrue(seen, seen.contains("订单号:" + orderId) && seen.contains("建国路1号") && seen.contains("取消订单"));
        cancel.performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling asks for a reason from a list dialog. The first reason is chosen, and that
        // choice sends the cancel.
        Shadows.shadowOf(reasons).clickOnItem(0);
        String cancelled = "";
        // Polls the orderStatus 5 list until the order id appears, then checks that it is marked
        // 已取消.
        for (int i = 0; i < 200 && !cancelled.contains(orderId); i++) {
            BuySteps.idle();
            cancelled = BuySteps.call("one.order", "{\"operate\":71,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"5\"}");
        }
        assertTrue(cancelled, cancelled.contains("\"orderId\":\"" + orderId + "\"") && cancelled.contains("已取消"));
    }

    /** An order of more goods than the stock holds is refused with the goods short listed. */
    @Test
    public void orderBeyondTheStockListsTheGoodsShort() throws Exception {
        BuySteps.signIn();
        // Asks for 900 pieces of sku 1005, far more than the dialog below allows.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"900\"}]}");
        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "40500.00");
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        android.app.Dialog shown = null;
        // Checks for a dialog after every pass, because the refusal appears only once the back end
        // has answered.
        for (int i = 0; i < 200 && shown == null; i++) {
            BuySteps.idle();
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        String seen = BuySteps.seen(shown.getWindow().getDecorView());
        // The whole dialog text is matched in order, lines joined by newlines: title, the goods,
        // the 900 asked for, then both buttons. Any change in wording or order fails it.
        assertTrue(seen, seen.contains("部分商品库存不足\nGreen tea drink 500ml x15\n900\n取消\n确定"));
    }

    /** The order centre lists an unpaid order, and its row opens the order's detail. */
    @Test
    public void orderCentreListsAnUnpaidOrder() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");

        // The tab centre's first list loads the user's orders. The loop waits until the new id is
        // on screen.
        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        String screen = "";
        for (int i = 0; i < 300 && !screen.contains(orderId); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(centre);
        }
        assertTrue(screen, screen.contains("订单号：" + orderId) && screen.contains("等待付款") && screen.contains("去支付")
                && screen.contains("您提交了订单，请等待付款"));
        // the filter offers the order kinds and the dates
        centre.findViewById(R.id.change_account).performClick();
        BuySteps.idle();
        String filter = BuySteps.seen(Shadows.shadowOf(centre.getApplication()).getLatestPopupWindow().getContentView());
        // equals with the trailing newline means an added, dropped or reordered entry fails the
        // check.
        assertTrue(filter, filter.equals("全部订单\n普通订单\n活动订单\n开始日期\n至\n结束日期\n确定\n"));
        // tapping the order's row opens its detail
        centre.findViewById(R.id.oerder_center).performClick();
        android.content.Intent detail = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
    }

    /** The order list opened on a later page by its link's parameters lists that page's orders. */
    @Test
    public void orderListOpenedOnALaterPageListsItsOrders() throws Exception {
        BuySteps.signIn();
        // Two unpaid orders are made so that page 2, at one order a page, has an order to show.
        for (int i = 0; i < 2; i++) {
            BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
            BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        }
        // Only toParams is given here, with no toFunc, unlike the other list starts.
        Activity list = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew", "toParams=page=2,pagesize=1,orderStatus=1");
        String screen = "";
        for (int i = 0; i < 300 && !screen.contains("订单号："); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(list);
        }
        // Passes when any order row appears. Which order is on page 2 is not checked.
        assertTrue(screen, screen.contains("订单号："));
    }

    /** An empty order list shows one 常购清单 banner however often the date filter reloads it. */
    @Test
    public void emptyListReloadedKeepsOneBanner() throws Exception {
        BuySteps.signIn();
        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        // Waits for the empty-list text before counting, so the count is of the empty state.
        for (int i = 0; i < 300 && !BuySteps.screen(centre).contains("暂无订单"); i++) {
            BuySteps.idle();
        }
        int banners = banners(centre.getWindow().getDecorView());
        for (int reload = 0; reload < 2; reload++) {
            // Each broadcast is what the date filter sends to reload the list. Fifty passes after
            // each give the reload time to finish before the next one.
            centre.sendBroadcast(new android.content.Intent("android:b2b:ORDERCENTER_TIMEFILTER").putExtra("activityresuylt", true));
            for (int i = 0; i < 50; i++) {
                BuySteps.idle();
            }
        }
        // The banner must be present at all, and two reloads must not add a second copy.
        assertTrue(banners > 0);
        assertEquals(banners, banners(centre.getWindow().getDecorView()));
    }

    /**
     * Counts views with the banner id anywhere in the tree, the root included, by walking every
     * child group recursively. A root with two child groups, each holding one banner, gives 0 + 1
     * + 1 = 2.
     */
    private static int banners(View view) {
        int found = view.getId() == R.id.common_use_list_entry ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found += banners(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /** An order row's goods strip shows each goods' picture, and tapping the strip opens the order. */
    @Test
    public void orderRowShowsItsGoodsPictures() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        android.widget.ImageView picture = null;
        // The picture view is looked up again on each pass, since the row may not exist yet. A
        // placeholder drawable of another type does not end the wait, only a loaded bitmap.
        for (int i = 0; i < 300 && (picture == null || !(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)); i++) {
            BuySteps.idle();
            picture = centre.findViewById(R.id.order_img);
        }
        assertTrue(BuySteps.screen(centre), picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The goods strip is the clickable part. Its tap must start the order detail.
        centre.findViewById(R.id.order_layout).performClick();
        assertEquals(com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity.class.getName(),
                Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another address chosen from the order write's address list is the one the order goes to. */
    @Test
    public void anotherAddressIsChosenForTheOrder() throws Exception {
        Activity write = writeOrder();
        // Adds a second address on the back end after the page has loaded, so the address list
        // opened next has two rows.
        BuySteps.call("one.userIdentifyAddress", "{\"operate\":12,\"name\":\"李店主\",\"mobile\":\"13912340000\",\"provinceId\":2,"
                + "\"cityId\":78,\"countyId\":2813,\"townId\":0,\"addressDetail\":\"南京路9号\"}");
        write.findViewById(R.id.layout_consignee).performClick();
        Activity pick = Robolectric.buildActivity(com.jd.b2b.activity.ConsigneeActivity.class,
                Shadows.shadowOf(write).getNextStartedActivity()).setup().get();
        ListView rows = pick.findViewById(R.id.list_consingee);
        // The list fills after its own request, so the second row is waited for before it is
        // picked.
        for (int i = 0; i < 300 && rows.getAdapter().getCount() < 2; i++) {
            BuySteps.idle();
        }
        // Clicks position 1, the second row, with no row view; the handler is given null for it.
        rows.performItemClick(null, 1, 0);
        // Choosing an address asks for confirmation, and its yes button is inside the dialog's
        // window.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_dialog_del_yes).performClick();
        BuySteps.waitForText(write, R.id.tv_real_order_detail_connection_address, "南京路9号");
        submit(write);
        String orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"2\"}");
        // The lazy .*? takes the first orderId in the list, quoted or not, which is taken as the
        // order just submitted.
        String orderId = orders.replaceAll("(?s).*?\"orderId\":\"?(\\d+).*", "$1");
        // Reads the order's own detail from the back end, so the check is on the stored address
        // and not the screen.
        String detail = BuySteps.call("one.order", "{\"operate\":72,\"orderId\":\"" + orderId + "\"}");
        assertTrue(detail, detail.contains("南京路9号"));
    }

    /** A row's 编辑 of the order write's address list opens that address; its save changes it, and the order write then shows it. */
    @Test
    public void addressEditedFromTheAddressListIsTheOrdersAddress() throws Exception {
        Activity write = writeOrder();
        write.findViewById(R.id.layout_consignee).performClick();
        Activity pick = Robolectric.buildActivity(com.jd.b2b.activity.ConsigneeActivity.class,
                Shadows.shadowOf(write).getNextStartedActivity()).setup().get();
        // The edit icon belongs to a list row, so it appears only after the address list has
        // loaded.
        for (int i = 0; i < 300 && pick.findViewById(R.id.iv_consignee_is_edit) == null; i++) {
            BuySteps.idle();
        }
        pick.findViewById(R.id.iv_consignee_is_edit).performClick();
        // built without its window, which lays itself out again on each pass (see MyShopJobsTest)
        Activity form = Robolectric.buildActivity(com.jd.b2b.me.auth.activity.ShopAddOrEditActivity.class,
                Shadows.shadowOf(pick).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        // The form must open on the existing address, with its title, detail and name filled in.
        String shown = BuySteps.screen(form);
        assertTrue(shown, shown.contains("编辑地址") && shown.contains("建国路1号"));
        assertEquals("店主", ((android.widget.EditText) form.findViewById(R.id.et_consigness_edit_name)).getText().toString());
        ((android.widget.EditText) form.findViewById(R.id.et_enter_verification_code)).setText("123456");
        ((android.widget.EditText) form.findViewById(R.id.et_consigness_edit_detail_address)).setText("望京街8号");
        form.findViewById(R.id.btn_save_consignee).performClick();
        // The order-write page must show the edited address once the form is saved.
        BuySteps.waitForText(write, R.id.tv_real_order_detail_connection_address, "望京街8号");
        String addresses = BuySteps.call("one.address", "{}");
        // The old detail must be gone and no address with id 2 may exist, so the save must have
        // changed the existing address instead of adding another.
        assertTrue(addresses, addresses.contains("望京街8号") && !addresses.contains("建国路1号") && !addresses.contains("\"id\":2"));
    }

    /** The cancelled tab of the order centre lists the cancelled order and not the unpaid one. */
    @Test
    public void cancelledTabListsOnlyCancelledOrders() throws Exception {
        BuySteps.signIn();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
            ids[i] = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                    .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        }
        // Cancels the first order only. The second stays unpaid and must not appear in the
        // cancelled tab.
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + ids[0] + "\"}");
        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        ((android.support.v4.view.ViewPager) centre.findViewById(R.id.pager)).setCurrentItem(2);
        String page = "";
        for (int i = 0; i < 300 && !page.contains(ids[0]); i++) {
            BuySteps.idle();
            // Finds the tab's fragment by the tag FragmentPagerAdapter gives its pages,
            // "android:switcher:" plus the pager id and the position.
            android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) centre).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
            // The fragment or its view may not exist yet, and those passes read as an empty page.
            page = tab == null || tab.getView() == null ? "" : BuySteps.screen(tab.getView());
        }
        assertTrue(page, page.contains("订单号：" + ids[0]) && page.contains("已取消") && !page.contains(ids[1]));
    }

    /** The detail's tracking row opens the order's logistics, newest step first. */
    @Test
    public void trackingShowsTheOrdersSteps() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        // Cancels the order so the tracking list has a second step after its submission.
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + orderId + "\"}");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // The tracking row is read before loading, but its visibility is checked only after the
        // detail shows the cancelled state.
        View track = detail.findViewById(R.id.genzonglay);
        for (int i = 0; i < 200 && !BuySteps.screen(detail).contains("订单已取消"); i++) {
            BuySteps.idle();
        }
        assertEquals(View.VISIBLE, track.getVisibility());
        track.performClick();
        Activity logistics = Robolectric.buildActivity(com.jd.b2b.activity.LogisticsOrderDetail.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        String screen = "";
        // Polls the tracking list until the submission step's text is present.
        for (int i = 0; i < 200 && !screen.contains("请等待付款"); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(logistics.findViewById(R.id.trace_list));
        }
        // the steps' connecting lines are drawn once the steps are laid out
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The first step's connecting line must have a height.
        assertTrue(((android.view.ViewGroup) logistics.findViewById(R.id.trace_list)).getChildAt(0).findViewById(R.id.guiji_line2).getHeight() > 0);
        // Newest first means the cancel step's text comes before the submission step's. The >= 0
        // check also requires the cancel step to be shown at all.
        assertTrue(screen, screen.indexOf("订单已取消") >= 0 && screen.indexOf("订单已取消") < screen.indexOf("您提交了订单"));
        assertTrue(BuySteps.seen(logistics), BuySteps.seen(logistics).contains("订单编号：\n" + orderId) && BuySteps.seen(logistics).contains("您提交了订单"));
    }

    /** A cancelled order's "buy again" puts its goods back in the cart. */
    @Test
    public void buyAgainPutsTheGoodsBackInTheCart() throws Exception {
        BuySteps.signIn();
        // Two pieces go into the order, so the cart must come back with num 2 and not just the
        // sku.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"2\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + orderId + "\"}");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // Buy again is shown only once the detail knows the order is cancelled, so its visibility
        // is the wait condition.
        View again = detail.findViewById(R.id.btn_his_real_order_angle);
        for (int i = 0; i < 200 && again.getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        again.performClick();
        String cart = "";
        // Polls the cart through the back end until sku 1007 is back in it.
        for (int i = 0; i < 200 && !cart.contains("\"skuId\":\"1007\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(cart, cart.contains("\"skuId\":\"1007\"") && cart.contains("\"num\":2"));
    }

    /** A company paper invoice chosen from the order write is the one the submitted order keeps. */
    @Test
    public void chosenInvoiceGoesWithTheOrder() throws Exception {
        Activity write = writeOrder();
        write.findViewById(R.id.layout_invoice).performClick();
        // The invoice page is started for a result, so its intent is taken from the for-result
        // record.
        Activity page = Robolectric.buildActivity(com.jd.b2b.invoice.InvoicePageActivity.class,
                Shadows.shadowOf(write).getNextStartedActivityForResult().intent).setup().get();
        // The company option exists only after the page has loaded.
        for (int i = 0; i < 300 && page.findViewById(R.id.common_invoice_company_tv) == null; i++) {
            BuySteps.idle();
        }
        // Chooses the company invoice, then fills in its title and tax number before saving.
        page.findViewById(R.id.common_invoice_company_tv).performClick();
        ((android.widget.EditText) page.findViewById(R.id.common_invoice_compay_name_et)).setText("朝阳便利店");
        ((android.widget.EditText) page.findViewById(R.id.common_invoice_compay_taxno_et)).setText("91110105MA01ABCDEF");
        page.findViewById(R.id.btn_save).performClick();
        // Saving finishes the page. The wait lasts until it is finishing, then twenty more passes
        // give the order-write page time to take the choice in before submitting.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            BuySteps.idle();
        }
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }
        submit(write);
        String orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"2\"}");
        String orderId = orders.replaceAll("(?s).*?\"orderId\":\"?(\\d+).*", "$1");
        String detail = BuySteps.call("one.order", "{\"operate\":72,\"orderId\":\"" + orderId + "\"}");
        // The order's stored detail must keep the entered company name as its invoice title.
        assertTrue(detail, detail.contains("\"invoiceTitle\":\"朝阳便利店\""));
    }

    /** The order list of one state ("to pay") shows the unpaid order and not the cancelled one. */
    @Test
    public void toPayListLeavesOutCancelledOrders() throws Exception {
        BuySteps.signIn();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
            ids[i] = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                    .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        }
        // Cancels the first order, leaving only the second unpaid.
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + ids[0] + "\"}");
        // Opens the orderStatus 2 list through the same link parameters as the to-receive list,
        // with a different status.
        Activity list = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew",
                "toFunc=one.order;toParams=operate=71,page=1,pageSize=20,orderStatus=2");
        String screen = "";
        for (int i = 0; i < 300 && !screen.contains(ids[1]); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(list);
        }
        // The unpaid order must be listed with its waiting text, and the cancelled one must be
        // absent.
        assertTrue(screen, screen.contains(ids[1]) && screen.contains("等待付款") && !screen.contains(ids[0]));
    }

    /** An order of goods with source records shows the trace row, which lists them with their pictures. */
    @Test
    public void orderDetailLeadsToItsGoodsSourceRecords() throws Exception {
        BuySteps.signIn();
        // Three goods are ordered. The source list must show only the two that have source
        // records.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1003\",\"num\":\"1\"},{\"id\":\"1007\",\"num\":\"1\"},{\"id\":\"1001\",\"num\":\"1\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}").replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        View trace = detail.findViewById(R.id.product_source_layout);
        // The trace row stays hidden until the detail finds goods with records.
        for (int i = 0; i < 300 && trace.getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        trace.performClick();
        // The started intent is read from the application's shadow, where this start is recorded
        // rather than on the detail activity.
        android.content.Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(com.jd.b2b.productsource.ProductSourceListActivity.class, next).setup().get();
        String screen = BuySteps.screen(list);
        assertTrue(screen, screen.contains("Orange juice 1L x12") && screen.contains("Salted peanuts 500g x10") && !screen.contains("Mineral water"));
        // each goods shows its picture (a loaded picture fades in over the placeholder)
        android.widget.ImageView picture = list.findViewById(R.id.product_icon);
        // A picture is counted as loaded once its drawable is a TransitionDrawable, which is what
        // the fade-in sets.
        for (int i = 0; i < 200 && !(picture.getDrawable() instanceof android.graphics.drawable.TransitionDrawable); i++) {
            BuySteps.idle();
        }
        assertTrue(picture.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
    }

    /** The self-run shop's goods under the free-freight sum pay its freight. */
    @Test
    public void orderUnderTheFreeFreightSumPaysFreight() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        // A single piece of sku 1001 is under the free-freight sum, so the page must show the 6.00
        // freight. The check only requires 6.00 somewhere on the screen, not in a given row.
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "34.80");
        assertTrue(BuySteps.screen(write), BuySteps.screen(write).contains("6.00"));
    }

    /** The order centre's first tab of the user's orders, once it shows the order. */
    private static Activity orderCentre(String orderId) throws Exception {
        // Shared by the list tests: starts the tab centre and waits, up to 300 passes, until the
        // given order is on screen.
        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        for (int i = 0; i < 300 && !BuySteps.screen(centre).contains(orderId); i++) {
            BuySteps.idle();
        }
        return centre;
    }

    /** A completed order's row offers the delivery rating, which opens the rating page; once rated, its detail says so. */
    @Test
    public void completedOrderIsRatedFromTheList() throws Exception {
        String orderId = paidOrder();
        // Completes the paid order on the back end so its list row shows the rating button.
        BuySteps.call("one.order", "{\"operate\":80,\"orderId\":\"" + orderId + "\"}");
        Activity centre = orderCentre(orderId);
        View rate = centre.findViewById(R.id.btn_his_real_order_appraise);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        // The rating button must start AppraiseActivity. That page is not driven here.
        assertEquals(com.jd.b2b.activity.AppraiseActivity.class.getName(),
                Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Sends the rating straight to the back end, with the answers as a JSON string inside the
        // JSON body, hence the doubled escapes.
        BuySteps.call("one.evaluate", "{\"operate\":502,\"orderId\":\"" + orderId + "\",\"answers\":\"{\\\"1X1X1\\\":\\\"1-5\\\",\\\"1X1X2\\\":\\\"2-4\\\"}\"}");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // The detail must say 已评价 once the rating is stored.
        for (int i = 0; i < 200 && !BuySteps.screen(detail).contains("已评价"); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(detail), BuySteps.screen(detail).contains("已评价"));
    }

    /** A cancelled order's "buy again" in the order list puts its goods back in the cart. */
    @Test
    public void buyAgainFromTheListPutsTheGoodsInTheCart() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"2\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        BuySteps.call("one.order", "{\"operate\":76,\"orderId\":\"" + orderId + "\"}");
        // Taps the first buy-again button found in the list after the cancelled order appears.
        orderCentre(orderId).findViewById(R.id.btn_his_real_order_angle).performClick();
        String cart = "";
        for (int i = 0; i < 200 && !cart.contains("\"skuId\":\"1007\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        // As with buy again from the detail, the cart must hold sku 1007 with the order's count of
        // 2.
        assertTrue(cart, cart.contains("\"skuId\":\"1007\"") && cart.contains("\"num\":2"));
    }
}
