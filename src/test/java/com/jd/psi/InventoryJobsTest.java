/*
 * End-to-end Robolectric tests of the inventory screens, talking to the back end at
 * AppHost.backend(). A test usually opens the shop with openShop and seeds or changes data by
 * sending a function id and a JSON body straight to the back end with call. It then launches a
 * screen, directly or from the intent an earlier screen started, acts on its views, and polls with
 * waitUntil until the screen or a back-end query shows the outcome. ShoppingCart's static map
 * carries scanned goods from the scanning screen to checkout and purchase, so tests that use the
 * cart empty it first; chooser screens are bridged by passing their result intent to
 * receiveResult, and lists are measured and laid out at 480x800 by hand so their rows exist before
 * they are tapped.
 */
package com.jd.psi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.psi.ui.PSIMainBoardActivity;
import com.jd.psi.ui.checkout.PSICheckoutActivity;
import com.jd.psi.ui.checkout.PSIChoosePaymentTypeActivity;
import com.jd.psi.ui.goods.PSIAddNewGoodsActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.adapter.base.BaseRecyclerAdapter;
import com.jd.psi.bean.goods.CategoryMapVo;
import com.jd.psi.bean.importgoods.CheckCodeResult;
import com.jd.psi.bean.importgoods.GoodsNum;
import com.jd.psi.bean.importgoods.IbGoods;
import com.jd.psi.bean.importgoods.SiteGoodsPageData;
import com.jd.psi.ui.goods.GoodsSourceActivity;
import com.jd.psi.ui.goods.GoodsSourceFragment;
import com.jd.psi.ui.goods.PSIChooseCategoryActivity;
import com.jd.psi.ui.goods.PSIGoodsReceiveDetailActivity;
import com.jd.psi.ui.goods.PSIImportFromStockActivity;
import com.jd.psi.ui.goods.PSIProductDetailActivity;
import com.jd.psi.ui.goods.PSIUnBoxDetailActivity;
import com.jd.psi.ui.goods.PSIZGBReciveListActivity;
import com.jd.psi.ui.history.PSIPurchaseHistoryListActivity;
import com.jd.psi.ui.history.PSISalesHistoryActivity;
import com.jd.psi.ui.history.PSIShopkeeperOrderDetailActivity;
import com.jd.psi.ui.inventory.PSIInventoryActivity;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.jd.psi.ui.report.PSIReportFormActivity;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.psi.utils.ShoppingCart;
import com.weltetia.common.utils.PreferenceUtil;

import org.junit.Before;
import org.parceler.Parcels;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The inventory's jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    /**
     * Barcode of goods DP1001: scanning it twice at checkout totals ¥57.60, which is ¥28.80 a
     * piece, and takes two units from DP1001's stock.
     */
    private static final String WATER = "6900000010011";
    /**
     * Host of the back end, looked up afresh before each test and used by call to build its URLs.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.backend();
    }

    /** Lets the app's requests come back and their answers reach the screen, as time goes by. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Each of up to 200 rounds sleeps 50 ms of real time for the network threads and advances
        // the main looper 50 ms so their answers reach the views, about 10 s of each in all; done
        // is called again after every round, so a condition with side effects, such as tapping a
        // view, repeats them.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The last check turns a condition that never became true into a failed assertion.
        assertTrue(done.call());
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and a visible window, so its
        // views are laid out and its first requests are sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the inventory for the shop, as the Me tab does for a shop without one. */
    private void openShop() throws Exception {
        final Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        // peekNextStartedActivity leaves the intent in place; the assert below then takes it with
        // getNextStartedActivity, and the main board itself is never built here.
        waitUntil(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        assertEquals(PSIMainBoardActivity.class.getName(),
                Shadows.shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    /** Me's inventory row opens the shop to open as the user's certified shop worked in: its name, address and phone. */
    @Test
    public void openingScreenShowsTheCertifiedShop() throws Exception {
        BuySteps.signIn();
        final Activity me = AppHost.start("com.jd.b2b.activity.MeActivity", "");
        // The Me screen's rows are filled from a request, so the test waits for the label before
        // looking it up.
        waitUntil(() -> withText(me.getWindow().getDecorView(), "Inventory") != null);
        View row = withText(me.getWindow().getDecorView(), "Inventory");
        // The label itself has no click listener, so the walk climbs to the first ancestor that
        // has one, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitUntil(() -> Shadows.shadowOf(me).peekNextStartedActivity() != null);
        Activity open = AppHost.follow(me);
        assertEquals("com.jd.psi.ui.PSIOpenActivity", open.getClass().getName());
        // The shop's name and its address are both expected to read this one text.
        String shop = "北京朝阳区三环以内建外街道建国路1号";
        assertEquals(shop, ((TextView) open.findViewById(R.id.text_shop_name)).getText().toString());
        assertEquals(shop, ((TextView) open.findViewById(R.id.text_shop_address)).getText().toString());
        assertEquals("13800000000", ((TextView) open.findViewById(R.id.text_shop_phone)).getText().toString());
    }

    /** Asks the back end directly, as a second device of the shop would. */
    private String call(String functionId, String body) throws Exception {
        // The body goes URL-encoded in the body query parameter of a GET; an error status makes
        // getInputStream throw, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/" + functionId + "?body="
                + URLEncoder.encode(body, "UTF-8")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // answer as one string.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private int stockOf(String goodsNo) throws Exception {
        // Operate 204 asks for one goods' data, and the first stockQty in the answer is read: an
        // answer holding "stockQty":12 yields 12, while a missing or negative value makes find
        // fail the assert.
        Matcher matcher = Pattern.compile("\"stockQty\":(\\d+)")
                .matcher(call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"" + goodsNo + "\"}"));
        assertTrue(matcher.find());
        return Integer.parseInt(matcher.group(1));
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // -1 stands for a list or adapter not yet there, which keeps a wait for zero rows from
        // passing before the list has been filled.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Takes a barcode in the scanning screen, which puts the goods into the cart. */
    private static void scan(int type, String barcode) throws Exception {
        // The type extra tells the scanning screen whether the goods go to checkout or to
        // purchase.
        final PSIImportFromBarcodeActivity scan = launch(PSIImportFromBarcodeActivity.class, new Intent().putExtra("type", type));
        ((EditText) scan.findViewById(R.id.psi_search_et)).setText(barcode);
        scan.findViewById(R.id.search_btn).performClick();
        // The scanning screen finishes once the looked-up goods are in the cart, so finishing
        // marks the scan as done.
        waitUntil(scan::isFinishing);
    }

    private static void emptyCart() {
        // The cart is static; clearing it and calling persistedCodeResult stops goods left by an
        // earlier test from joining this test's totals.
        ShoppingCart.getCodeResultMap().clear();
        ShoppingCart.persistedCodeResult();
    }

    @Test
    public void openingTheInventoryKeepsTheShop() throws Exception {
        openShop();
        assertFalse(PreferenceUtil.getString("siteNo").isEmpty());
    }

    @Test
    public void checkoutSellsTheScannedGoodsOutOfStock() throws Exception {
        openShop();
        emptyCart();
        // Stock is read before the sale so the check below is relative to whatever earlier tests
        // left.
        int before = stockOf("DP1001");
        scan(PSIImportFromBarcodeActivity.TYPE_CHECKOUT, WATER);
        scan(PSIImportFromBarcodeActivity.TYPE_CHECKOUT, WATER);
        final PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        TextView total = checkout.findViewById(R.id.goods_checkout_counter_total_bill_tv);
        // ¥57.60 is the two scanned units of DP1001 at ¥28.80 each.
        assertEquals("¥57.60", total.getText().toString());
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        // The checkout resets its total to ¥0.00 after the sale goes through, which marks the
        // order as done.
        waitUntil(() -> "¥0.00".equals(total.getText().toString()));
        // Two units left the stock, one for each scan.
        assertEquals(before - 2, stockOf("DP1001"));
    }

    /** Goods that come priced 0.00 are sold only once the cashier confirms the zero amount. */
    @Test
    public void checkoutAsksBeforeSellingGoodsPricedZero() throws Exception {
        openShop();
        emptyCart();
        // The price is zeroed at the back end before the scan, so the cart takes the goods at
        // 0.00.
        call("jxc.updateSiteGoods", "{\"goodsNo\":\"DP1006\",\"retailPrice\":0.00}");
        scan(PSIImportFromBarcodeActivity.TYPE_CHECKOUT, "6900000010066");
        PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        // The confirm tap shows the dialog at once, so nothing is waited for before reading it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals("出单列表中存在金额为0的商品，确认出单?", ((TextView) ask.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void salesHistoryFindsTheSaleByGoodsName() throws Exception {
        openShop();
        // Operate 103 records a paid sale of one DP1003 at 1, so the history has at least one row
        // for the search to remove.
        call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":[{\"goodsNo\":\"DP1003\","
                + "\"num\":1,\"price\":1,\"totalPrice\":1}]}");
        final PSISalesHistoryActivity history = launch(PSISalesHistoryActivity.class, new Intent());
        waitUntil(() -> rows(history, R.id.activity_sales_history_list_recv) > 0);
        EditText search = history.findViewById(R.id.psi_search_et);
        search.setText("no such goods");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which starts
        // the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Zero rows means the search answer replaced the list; the -1 of a missing adapter does
        // not count as zero.
        waitUntil(() -> rows(history, R.id.activity_sales_history_list_recv) == 0);
    }

    /** A sale's detail shows what was taken, and no refund where none was made. */
    @Test
    public void saleDetailShowsNoRefundOfAnUnrefundedSale() throws Exception {
        openShop();
        // The regex keeps only the digits of orderId; if the answer has no orderId, the whole
        // answer comes back unchanged and the detail is opened with it.
        String orderId = call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":[{\"goodsNo\":\"DP1003\","
                + "\"num\":1,\"price\":1,\"totalPrice\":1}]}").replaceAll("(?s).*\"orderId\":\"(\\d+)\".*", "$1");
        final Activity detail = launch(com.jd.psi.ui.history.PSISalesHistoryOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The detail's text is read through BuySteps.screen, and the 实收 label appearing marks that
        // the order has loaded.
        waitUntil(() -> BuySteps.screen(detail).contains("实收"));
        assertFalse(BuySteps.screen(detail), BuySteps.screen(detail).contains("退款金额"));
    }

    /** The texts of a goods' stock records, opened from its detail as the stock list does, laid out on the screen. */
    private static String recordsShown(String goodsNo) throws Exception {
        final PSIProductDetailActivity detail = launch(PSIProductDetailActivity.class, new Intent().putExtra("goodsNo", goodsNo));
        // The detail's name field fills when its data arrives, and only then is the stock button
        // tapped.
        waitUntil(() -> ((EditText) detail.findViewById(R.id.product_detail_name_et)).getText().length() > 0);
        detail.findViewById(R.id.goods_detail_confirm_btn_stock).performClick();
        // The records screen is built from the intent the detail started, so it gets the extras
        // the detail put there.
        RecyclerView list = launch(PSIGoodsReceiveDetailActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).findViewById(R.id.goods_receive_list_rv);
        // Measuring at exactly 480x800 and laying out at that size makes the RecyclerView create
        // and bind its visible rows, and the text is then read from those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return BuySteps.screen(list);
    }

    /** A stock count, as the records screen saves it, shows its average purchase price among the goods' records. */
    @Test
    public void stockCountShowsItsAveragePrice() throws Exception {
        openShop();
        // Operate 104 saves a stock count of 7 at an average purchase price of 1.5, which the
        // records must show with two decimals as 1.50.
        call("jxc.storage", "{\"operate\":\"104\",\"goodsNo\":\"DP1004\",\"itemSpec\":7,\"avgPurchasePrice\":1.5}");
        assertTrue(recordsShown("DP1004").contains("1.50"));
    }

    @Test
    public void purchaseHistoryTimeFilterLeavesOutOtherDays() throws Exception {
        openShop();
        // BuySteps.awayFromTurn is given 24 * 3600000 ms, which is 86,400,000 ms or 24 hours,
        // before the receipt is sent.
        BuySteps.awayFromTurn(24 * 3600000L);
        call("jxc.receiveSubmit", "{\"receiveSubmitList\":[{\"source\":\"2\",\"receiveWaybillParamList\":[{"
                + "\"receiveGoodsParamList\":[{\"goodsNo\":\"DP1004\",\"qty\":3,\"supplyPrice\":2}]}]}]}");
        final PSIPurchaseHistoryListActivity history = launch(PSIPurchaseHistoryListActivity.class, new Intent());
        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager was moved to its second page, index 1, where this source 2 receipt is listed,
        // and the rows counted here are that page's rows.
        waitUntil(() -> rows(history, R.id.activity_purchase_history_list_recv) > 0);
        history.findViewById(R.id.change_account).performClick();
        // Idling lets the filter dialog show before it is fetched as the latest dialog.
        ShadowLooper.idleMainLooper();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.yesterday).performClick();
        filter.findViewById(R.id.confirm_btn).performClick();
        // Once yesterday is chosen, the list must empty, so the row seen before must not fall on
        // that day.
        waitUntil(() -> rows(history, R.id.activity_purchase_history_list_recv) == 0);
    }

    @Test
    public void inventoryFilterShowsTheGoodsToReplenish() throws Exception {
        openShop();
        final PSIInventoryActivity inventory = launch(PSIInventoryActivity.class, new Intent());
        waitUntil(() -> rows(inventory, R.id.goods_stock_query_detail_rv) > 0);
        // the rows show their goods' pictures (a loaded picture fades in over the placeholder)
        final android.widget.ImageView photo = inventory.findViewById(R.id.goods_query_item_photo_iv);
        waitUntil(() -> photo.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        // The unfiltered count is kept so the filtered list can be checked against it.
        final int all = rows(inventory, R.id.goods_stock_query_detail_rv);
        inventory.findViewById(R.id.btn_select).performClick();
        ShadowLooper.idleMainLooper();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filter_buhuo).performClick();
        filter.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> {
            int shown = rows(inventory, R.id.goods_stock_query_detail_rv);
            // The replenish filter passes only if it keeps some rows and drops some: with 8 rows
            // unfiltered, 1 to 7 shown rows pass and 0 or 8 fail.
            return shown > 0 && shown < all;
        });
    }

    /** A tap on a column's 升序 picture picks that column to sort by, as a tap on the column does. */
    @Test
    public void tappingAColumnsSortPicturePicksThatColumn() throws Exception {
        openShop();
        final PSIInventoryActivity inventory = launch(PSIInventoryActivity.class, new Intent());
        waitUntil(() -> rows(inventory, R.id.goods_stock_query_detail_rv) > 0);
        final android.widget.RadioButton up = inventory.findViewById(R.id.arrow_up_stockQty_activity_goods_query_rb);
        final android.widget.RadioButton salesUp = inventory.findViewById(R.id.arrow_up_salesQty_activity_goods_query_rb);
        // The screen opens sorted by sales, with stock's 升序 button unchecked.
        assertTrue(salesUp.isChecked() && !up.isChecked());
        int[] at = new int[2];
        up.getLocationInWindow(at);
        // A down and an up at the button's centre in window coordinates go through the decor view,
        // so the touch reaches whatever view is hit there rather than calling the button directly;
        // a 40x40 button at (300, 200) is touched at (320, 220).
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            inventory.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + up.getWidth() / 2f, at[1] + up.getHeight() / 2f, 0));
        }
        // Besides the buttons swapping, the stock column's title must change to the colour checked
        // here once the stock column is picked.
        waitUntil(() -> up.isChecked() && !salesUp.isChecked()
                && ((TextView) inventory.findViewById(R.id.stockQty_activity_goods_query_tv)).getCurrentTextColor() == 0xffff3700);
    }

    /** The stock column's first tap lists the goods from the least stock (升序), its second from the most (降序). */
    @Test
    public void stockColumnSortsTheGoodsByStock() throws Exception {
        openShop();
        final PSIInventoryActivity inventory = launch(PSIInventoryActivity.class, new Intent());
        waitUntil(() -> rows(inventory, R.id.goods_stock_query_detail_rv) > 0);
        // sign 1 checks ascending stock and -1 descending; multiplying each neighbouring
        // difference by the sign lets one loop test both orders.
        for (final int sign : new int[]{1, -1}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the columns take one tap a second
            inventory.findViewById(R.id.stockQty_activity_goods_query_ll).performClick();
            waitUntil(() -> {
                @SuppressWarnings("unchecked")
                List<SiteGoodsPageData> shown = ((BaseRecyclerAdapter<SiteGoodsPageData>) ((RecyclerView)
                        inventory.findViewById(R.id.goods_stock_query_detail_rv)).getAdapter()).getData();
                for (int i = 1; i < shown.size(); i++) {
                    // Any neighbouring pair against the order fails the round: for stock 1, 3, 3,
                    // 7 with sign 1 the differences 2, 0 and 4 pass, while with sign -1 the first
                    // becomes -2 and fails.
                    if (sign * (shown.get(i).getStockQty() - shown.get(i - 1).getStockQty()) < 0) {
                        return false;
                    }
                }
                // The last row must differ from the first in the sign's direction, so a list of
                // one row, or of equal stock throughout, does not pass.
                return shown.size() > 1 && sign * (shown.get(shown.size() - 1).getStockQty() - shown.get(0).getStockQty()) > 0;
            });
        }
    }

    /** The time column starts again from 升序 once another column was picked in between. */
    @Test
    public void timeColumnStartsAscendingAfterAnotherColumn() throws Exception {
        openShop();
        final PSIInventoryActivity inventory = launch(PSIInventoryActivity.class, new Intent());
        waitUntil(() -> rows(inventory, R.id.goods_stock_query_detail_rv) > 0);
        for (int column : new int[]{R.id.time_activity_goods_query_ll, R.id.infoIntegrity_activity_goods_query_ll,
                R.id.time_activity_goods_query_ll}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the columns take one tap a second
            inventory.findViewById(column).performClick();
        }
        // After time, another column, then time again, the time column's 升序 button is the checked
        // one.
        assertTrue(((android.widget.RadioButton) inventory.findViewById(R.id.arrow_up_time_activity_goods_query_rb)).isChecked());
    }

    @Test
    public void receivingTheScannedGoodsPutsThemIntoStock() throws Exception {
        openShop();
        emptyCart();
        // DP1005's stock is read first, because receiving one scanned unit must raise it by
        // exactly one.
        int before = stockOf("DP1005");
        scan(PSIImportFromBarcodeActivity.TYPE_PURCHASE, "6900000010059");
        final PSIPurchaseActivity purchase = launch(PSIPurchaseActivity.class, new Intent());
        purchase.findViewById(R.id.goods_purchase_confirm_btn).performClick();
        waitUntil(() -> stockOf("DP1005") == before + 1);
    }

    /** The texts under the view, for screens that repeat a view in each page. */
    /** The texts of the views of that id that are on the screen. */
    private static void texts(android.view.View view, int id, java.util.List<String> out) {
        // Only views that getGlobalVisibleRect finds on screen are taken, which leaves out copies
        // of the same id on pages that are off screen.
        if (view.getId() == id && view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            // Children are searched depth first, so texts are added in the order their views
            // appear in the tree.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The board shows today's sales, and its report opens the back end's report page of them. */
    @Test
    public void mainBoardShowsTodaysSalesAndTheirReport() throws Exception {
        openShop();
        // BuySteps.awayFromTurn is given 24 hours in milliseconds before the sale is made.
        BuySteps.awayFromTurn(24 * 3600000L);
        assertTrue(call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":[{\"goodsNo\":\"DP1007\","
                + "\"num\":1,\"price\":3.5,\"totalPrice\":3.5}]}").contains("\"success\":true"));
        // The expected amount is read from the back end's own todayData.salesAmount rather than
        // worked out here, so earlier sales of the day count too.
        Matcher today = Pattern.compile("\"todayData\":\\{\"salesAmount\":([0-9.]+)").matcher(call("jxc.loadHomePageData", "{}"));
        assertTrue(today.find());
        // The amount is rounded half up to two places, as the board is expected to show it: 3.5
        // becomes 3.50 and 12.345 becomes 12.35.
        final String sales = new java.math.BigDecimal(today.group(1)).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toString();
        final PSIMainBoardActivity board = launch(PSIMainBoardActivity.class, new Intent());
        waitUntil(() -> {
            java.util.List<String> shown = new java.util.ArrayList<>();
            texts(board.getWindow().getDecorView(), R.id.psi_sales_amount, shown);
            return shown.contains(sales);
        });
        java.util.List<String> title = new java.util.ArrayList<>();
        texts(board.getWindow().getDecorView(), R.id.tv_title_model_text, title);
        assertTrue(title.toString(), title.contains("进销存管理"));
        View report = withText(board.getWindow().getDecorView(), "报表");
        while (!report.hasOnClickListeners()) {
            report = (View) report.getParent();
        }
        report.performClick();
        PSIReportFormActivity form = launch(PSIReportFormActivity.class, Shadows.shadowOf(board).getNextStartedActivity());
        android.webkit.WebView page = form.findViewById(R.id.webview);
        waitUntil(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        // Everything up to and including the wjmpkey parameter and "&to=" is dropped, leaving the
        // encoded page address, which is decoded and fetched below; if that pattern is absent, the
        // whole URL is kept.
        String url = Shadows.shadowOf(page).getLastLoadedUrl().replaceAll("^.*wjmpkey=[^&]*&to=", "");
        try (InputStream in = new URL(java.net.URLDecoder.decode(url, "UTF-8")).openStream()) {
            // The fetched report must hold a table row that pairs the sales label with the same
            // two-place amount the board showed.
            assertTrue(url, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<td>销售额</td><td>" + sales + "</td>"));
        }
    }

    /** The board's day choice draws the day chosen filled and the others empty. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void boardShowsTheDayChosen() throws Exception {
        openShop();
        PSIMainBoardActivity board = launch(PSIMainBoardActivity.class, new Intent());
        android.widget.RadioButton today = board.findViewById(R.id.rb_today), yesterday = board.findViewById(R.id.rb_yesterday);
        // The test runs in NATIVE graphics mode so that drawing into a Bitmap makes real pixels;
        // today's centre colour is sampled while today is the checked button and taken as the
        // filled colour.
        int chosen = centre(today);
        yesterday.performClick();
        // Passing needs the filled colour to be opaque (alpha 255), yesterday's centre to match it
        // once yesterday is chosen, and today's centre to differ from it.
        assertTrue(Integer.toHexString(chosen), android.graphics.Color.alpha(chosen) == 255 && centre(yesterday) == chosen && centre(today) != chosen);
    }

    private static int centre(android.widget.CompoundButton button) {
        android.graphics.drawable.Drawable mark = button.getButtonDrawable();
        // The drawable is drawn at its intrinsic size into an ARGB_8888 bitmap; a drawable with no
        // intrinsic size (-1) would make createBitmap throw.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(mark.getIntrinsicWidth(), mark.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        mark.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        mark.draw(new android.graphics.Canvas(picture));
        // The centre pixel is read, for example (24, 24) for a 48x48 drawable.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The board's switch reads 显示 while the amounts show, and the first tap hides them. */
    @Test
    public void boardSwitchHidesTheAmounts() throws Exception {
        openShop();
        final PSIMainBoardActivity board = launch(PSIMainBoardActivity.class, new Intent());
        final java.util.List<String> sales = new java.util.ArrayList<>();
        waitUntil(() -> {
            sales.clear();
            texts(board.getWindow().getDecorView(), R.id.psi_sales_amount, sales);
            // Exactly one sales amount must be visible, made only of digits and dots, before the
            // switch is tried, so the board has loaded and is showing amounts.
            return sales.size() == 1 && sales.get(0).matches("[0-9.]+");
        });
        ViewPager pager = board.findViewById(R.id.psi_main_board_viewpager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's last child that is visible on screen is taken as the current page, since
            // its other children hold views with the same ids.
            page = pager.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect()) ? pager.getChildAt(i) : page;
        }
        TextView toggle = page.findViewById(R.id.amount_display_switch);
        assertEquals("显示", toggle.getText().toString());
        toggle.performClick();
        assertEquals("隐藏", toggle.getText().toString());
        // After the tap, the amount shows the hide_amount string in place of the figure.
        assertEquals(board.getString(R.string.hide_amount), ((TextView) page.findViewById(R.id.psi_sales_amount)).getText().toString());
    }

    /** A forced upgrade that the back end asks for closes the board once its upgrade button is tapped. */
    @Test
    public void forcedUpgradeClosesTheBoardAfterItsButton() throws Exception {
        openShop();
        // For this test, the back end's answer to jxc.inventoryVersion is replaced by a
        // forced-upgrade answer carrying the message 请升级.
        AppHost.server().register("jxc.inventoryVersion", request -> com.google.gson.JsonParser.parseString("{\"code\":\"0\","
                + "\"data\":{\"resultCode\":\"1\",\"success\":true,\"detail\":{\"upgrade\":10,\"version\":{\"demo\":\"请升级\"}}}}"));
        final PSIMainBoardActivity board = launch(PSIMainBoardActivity.class, new Intent());
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog upgrade = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请升级", Shadows.shadowOf(upgrade).getMessage().toString());
        // BUTTON_POSITIVE is the upgrade button, and the idle lets its handler finish the board.
        upgrade.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(board.isFinishing());
    }

    @Test
    public void addingAGoodsMakesItsBarcodeKnown() throws Exception {
        openShop();
        // The clock in milliseconds modulo 10^11 gives up to 11 digits after "69", different on
        // each run: 12345678901234 gives 6945678901234. Remainders are not zero-padded, so the
        // barcode can be shorter.
        final String barcode = "69" + (System.currentTimeMillis() % 100000000000L);
        final PSIAddNewGoodsActivity add = launch(PSIAddNewGoodsActivity.class, new Intent().putExtra("barcode", barcode));
        ((EditText) add.findViewById(R.id.add_new_goods_name_et)).setText("Green tea 500ml");
        ((EditText) add.findViewById(R.id.add_new_goods_detail_price_et)).setText("4.50");
        // the purchase price's currency tag follows the typed price
        add.findViewById(R.id.add_new_goods_purchase_price_et).requestFocus();
        ((EditText) add.findViewById(R.id.add_new_goods_purchase_price_et)).setText("3.20");
        // The tap is repeated in the loop because the unit list arrives from the back end, and the
        // popup only shows once it has.
        waitUntil(() -> {
            add.findViewById(R.id.product_unit_tv).performClick();
            PopupWindow units = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return units != null && units.isShowing();
        });
        ListView units = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first listed unit is chosen before the form is saved.
        units.performItemClick(units, 0, 0);
        add.findViewById(R.id.change_account).performClick();
        // The wait ends when the back end knows the new barcode, its checkCode answer for it
        // changing to type 2 once the goods are saved.
        waitUntil(() -> call("jxc.checkCode", "{\"scanNo\":\"" + barcode + "\"}").contains("\"type\":2"));
        // The typed purchase price of 3.20 is stored as a supply price of 3.2.
        assertTrue(call("jxc.checkCode", "{\"scanNo\":\"" + barcode + "\"}").contains("\"goodsSupplyPrice\":3.2"));
    }

    /** Coming back to the new goods' form (from the category or brand chooser) lists each unit once. */
    @Test
    public void addingAGoodsListsEachUnitOnceAfterComingBack() throws Exception {
        openShop();
        ActivityController<PSIAddNewGoodsActivity> controller = Robolectric.buildActivity(PSIAddNewGoodsActivity.class, new Intent()).setup();
        final View unit = controller.get().findViewById(R.id.product_unit_tv);
        // An array holds the popup so the lambda, which can only use final locals, can hand it
        // out.
        final PopupWindow[] shown = new PopupWindow[1];
        waitUntil(() -> {
            unit.performClick();
            shown[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown[0] != null && shown[0].isShowing();
        });
        final PopupWindow first = shown[0];
        // The unit count of the first popup is the baseline that the second popup must match.
        int units = ((ListView) first.getContentView()).getCount();
        first.dismiss();
        // Pausing and resuming the controller goes through the same resume as coming back from the
        // category or brand chooser.
        controller.pause().resume();
        waitUntil(() -> {
            unit.performClick();
            shown[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Each popup is dismissed as soon as it is fetched, and the loop ends once a popup
            // other than the first has been made.
            shown[0].dismiss();
            return shown[0] != first;
        });
        // Equal counts mean the resume did not add the units a second time.
        assertEquals(units, ((ListView) shown[0].getContentView()).getCount());
    }

    @Test
    public void stockListPutsTheChosenGoodsIntoTheCheckout() throws Exception {
        openShop();
        emptyCart();
        PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        checkout.findViewById(R.id.goods_checkout_counter_select_from_stock_ll).performClick();
        // The intent the checkout started is kept, since receiveResult needs it to match the
        // result to its request.
        Intent toStock = Shadows.shadowOf(checkout).getNextStartedActivity();
        final PSIImportFromStockActivity stock = launch(PSIImportFromStockActivity.class, toStock);
        final RecyclerView list = stock.findViewById(R.id.import_goods_from_stock_detail_rv);
        waitUntil(() -> rows(stock, R.id.import_goods_from_stock_detail_rv) > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The first goods row's add button puts one unit in, which the checkout totals at ¥28.80
        // below.
        list.getChildAt(0).findViewById(R.id.psi_item_add_qty_ibt).performClick();
        // the bar under the list shows the total beside its confirm button
        ShadowLooper.idleMainLooper();
        // A confirm button wider than 0 shows that the bar was laid out with room for it beside
        // the total.
        assertTrue(stock.findViewById(R.id.import_goods_from_stock_confirm_btn).getWidth() > 0);
        stock.findViewById(R.id.import_goods_from_stock_confirm_btn).performClick();
        // The stock screen's result intent is given to the checkout as the chooser's RESULT_OK
        // answer.
        Shadows.shadowOf(checkout).receiveResult(toStock, Activity.RESULT_OK, Shadows.shadowOf(stock).getResultIntent());
        assertEquals("¥28.80", ((TextView) checkout.findViewById(R.id.goods_checkout_counter_total_bill_tv)).getText().toString());
    }

    @Test
    public void goodsDetailSavesTheNewRetailPrice() throws Exception {
        openShop();
        final PSIProductDetailActivity detail = launch(PSIProductDetailActivity.class, new Intent().putExtra("goodsNo", "DP1007"));
        final EditText name = detail.findViewById(R.id.product_detail_name_et);
        waitUntil(() -> name.getText().length() > 0);
        ((EditText) detail.findViewById(R.id.product_detail_price_et)).setText("9.90");
        detail.findViewById(R.id.change_account).performClick();
        // The new retail price of 9.90 is stored as 9.9, and the back-end query waits for that.
        waitUntil(() -> call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"DP1007\"}").contains("\"retailPrice\":9.9"));
    }

    /** A barcode typed on the detail of goods without one stays there when a category is chosen next. */
    @Test
    public void goodsDetailKeepsTheTypedBarcodeWhenACategoryIsChosen() throws Exception {
        openShop();
        // A goods is made with no barcode, and its goodsNo is cut out of the answer; \w+ takes
        // letters, digits and underscores.
        String goodsNo = call("jxc.addNewSiteGoods", "{\"goodsName\":\"Loose tea\",\"retailPrice\":5}").replaceAll("(?s).*\"goodsNo\":\"(\\w+)\".*", "$1");
        final PSIProductDetailActivity detail = launch(PSIProductDetailActivity.class, new Intent().putExtra("goodsNo", goodsNo));
        final EditText name = detail.findViewById(R.id.product_detail_name_et);
        waitUntil(() -> name.getText().length() > 0);
        EditText barcode = detail.findViewById(R.id.product_detail_barcode);
        barcode.setText("6900000099998");
        detail.findViewById(R.id.product_detail_choose_category).performClick();
        Intent toChoose = Shadows.shadowOf(detail).getNextStartedActivity();
        final PSIChooseCategoryActivity choose = launch(PSIChooseCategoryActivity.class, toChoose);
        final ExpandableListView list = choose.findViewById(R.id.category_expandable_listview);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group's header and position 1 is its first
        // child, so this chooses child (0, 0).
        list.performItemClick(null, 1, 0);
        // The chooser's result is handed to the detail as if the chooser had returned, and the
        // typed barcode is checked after that.
        Shadows.shadowOf(detail).receiveResult(toChoose, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        assertEquals("6900000099998", barcode.getText().toString());
    }

    @Test
    public void choosingACategoryHandsItBack() throws Exception {
        openShop();
        final PSIChooseCategoryActivity choose = launch(PSIChooseCategoryActivity.class, new Intent());
        final ExpandableListView list = choose.findViewById(R.id.category_expandable_listview);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        assertTrue(choose.isFinishing());
        // The chosen category comes back as a Parceler parcel under smartCategory, and it is
        // unwrapped so its name can be compared.
        CategoryMapVo.SmartCategoryVo chosen = Parcels.unwrap(Shadows.shadowOf(choose).getResultIntent().getParcelableExtra("smartCategory"));
        assertEquals(((CategoryMapVo.SmartCategoryVo) list.getExpandableListAdapter().getChild(0, 0)).getName(), chosen.getName());
    }

    @Test
    public void goodsSourceAddsASupplier() throws Exception {
        openShop();
        final GoodsSourceActivity sources = launch(GoodsSourceActivity.class, new Intent());
        final ListView list = sources.findViewById(R.id.source_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        sources.findViewById(R.id.btn_add).performClick();
        // Idling lets the add tap put its new row into the list.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Header views come first among the list's children, so the header count is the position
        // of the first data row, the new empty supplier.
        View row = list.getChildAt(list.getHeaderViewsCount());
        ((EditText) row.findViewById(R.id.source_name)).setText("EastFarm");
        row.findViewById(R.id.source_edit).performClick();
        // Operate 405 lists the suppliers, and the name appears there once the edit is saved.
        waitUntil(() -> call("jxc.supplier", "{\"operate\":\"405\"}").contains("EastFarm"));
    }

    /** The goods source screen, built again (after the device turned or the app came back), shows one list. */
    @Test
    public void goodsSourceShowsOneListWhenBuiltAgain() throws Exception {
        openShop();
        ActivityController<GoodsSourceActivity> controller = Robolectric.buildActivity(GoodsSourceActivity.class, new Intent()).setup();
        // recreate destroys the activity and builds a new one from its saved state, as after the
        // device turns.
        controller.recreate();
        // A single child in the container means the fragment was not added a second time.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
    }

    /** Pulling the goods sources to refresh empties the list at once, and tells the list view so, before the answer comes. */
    @Test
    public void goodsSourceRefreshTellsTheListItsRowsAreGone() throws Exception {
        openShop();
        final GoodsSourceActivity sources = launch(GoodsSourceActivity.class, new Intent());
        final ListView list = sources.findViewById(R.id.source_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list has headers, so its adapter is a HeaderViewListAdapter, and the observer goes
        // on the wrapped adapter that the fragment changes.
        final boolean[] told = {false};
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        ((GoodsSourceFragment) sources.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // onRefresh is called and checked with no looper idle in between, so only a change made
        // before any answer arrives can set the flag.
        assertTrue(told[0]);
    }

    /** A goods source deleted while a new row is added goes from the list, and the new row and the others stay. */
    @Test
    public void goodsSourceDeletedWhileAddingRemovesThatSource() throws Exception {
        openShop();
        // Operate 406 adds EastFarm, which gives the list two suppliers: 零散供应商 first and EastFarm
        // second, as the asserts below bear out.
        call("jxc.supplier", "{\"operate\":\"406\",\"supplierName\":\"EastFarm\"}");
        final GoodsSourceActivity sources = launch(GoodsSourceActivity.class, new Intent());
        final ListView list = sources.findViewById(R.id.source_list);
        final android.widget.Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> rows.getCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The second data row, EastFarm, has its delete tapped, and an add tap follows before the
        // deletion's answer arrives.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.source_delete).performClick();
        sources.findViewById(R.id.btn_add).performClick();
        // Two rows again means one removed and one added: the empty new row at index 0 and the
        // remaining supplier at index 1.
        waitUntil(() -> rows.getCount() == 2);
        assertEquals("", ((com.jd.psi.bean.goods.JxcSupplierItem) rows.getItem(0)).getSupplierName());
        assertEquals("零散供应商", ((com.jd.psi.bean.goods.JxcSupplierItem) rows.getItem(1)).getSupplierName());
    }

    /** Leaving the goods sources before a deletion's answer comes closes the screen, and the app goes on. */
    @Test
    public void goodsSourceLeftBeforeTheAnswerComes() throws Exception {
        openShop();
        call("jxc.supplier", "{\"operate\":\"406\",\"supplierName\":\"EastFarm\"}");
        ActivityController<GoodsSourceActivity> controller = Robolectric.buildActivity(GoodsSourceActivity.class, new Intent()).setup();
        final ListView list = controller.get().findViewById(R.id.source_list);
        waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.source_delete).performClick();
        // The delete reaches the server while the screen is open; its answer waits on the main thread.
        for (int i = 0; i < 200 && call("jxc.supplier", "{\"operate\":\"405\"}").contains("EastFarm"); i++) {
            // The back end is polled up to 200 times, sleeping 50 ms of real time and never idling
            // the looper, so the deletion's answer stays queued on the main thread.
            Thread.sleep(50);
        }
        // The screen is destroyed before its queued answer runs.
        controller.pause().stop().destroy();
        Thread.sleep(500);
        // The half-second sleep lets a late answer be posted; the idle then runs it against the
        // destroyed screen, and the test passes if nothing throws.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void stockRecordPutsTheGoodsIntoStock() throws Exception {
        openShop();
        int before = stockOf("DP1009");
        final PSIGoodsReceiveDetailActivity records = launch(PSIGoodsReceiveDetailActivity.class, new Intent().putExtra("goodsNo", "DP1009"));
        // The add tap makes an empty record row, which the list then shows.
        records.findViewById(R.id.psi_add_record).performClick();
        final RecyclerView list = records.findViewById(R.id.goods_receive_list_rv);
        waitUntil(() -> rows(records, R.id.goods_receive_list_rv) > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        ((EditText) row.findViewById(R.id.record_purchase_qty)).setText("5");
        ((EditText) row.findViewById(R.id.record_purchase_price)).setText("1.20");
        // Saving the row's 5 pieces at 1.20 must raise DP1009's stock by exactly 5.
        row.findViewById(R.id.record_operate_button).performClick();
        waitUntil(() -> stockOf("DP1009") == before + 5);
    }

    @Test
    public void goodsWithoutPriceGetOneBeforeTheyAreSold() throws Exception {
        openShop();
        emptyCart();
        // A retail price of 0 makes the stock screen ask for a price when the goods is added.
        call("jxc.updateSiteGoods", "{\"goodsNo\":\"DP1006\",\"retailPrice\":0}");
        PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        checkout.findViewById(R.id.goods_checkout_counter_select_from_stock_ll).performClick();
        Intent toStock = Shadows.shadowOf(checkout).getNextStartedActivity();
        final PSIImportFromStockActivity stock = launch(PSIImportFromStockActivity.class, toStock);
        ((EditText) stock.findViewById(R.id.psi_search_et)).setText("Butter biscuits");
        stock.findViewById(R.id.search_btn).performClick();
        final RecyclerView list = stock.findViewById(R.id.import_goods_from_stock_detail_rv);
        // The search by goods name must narrow the list to exactly one row.
        waitUntil(() -> rows(stock, R.id.import_goods_from_stock_detail_rv) == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.psi_item_add_qty_ibt).performClick();
        // The price dialog opens straight from the add tap.
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_price)).setText("6.60");
        price.findViewById(R.id.text_ok).performClick();
        // The dialog closing marks that the price was taken.
        waitUntil(() -> !price.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        stock.findViewById(R.id.import_goods_from_stock_confirm_btn).performClick();
        Shadows.shadowOf(checkout).receiveResult(toStock, Activity.RESULT_OK, Shadows.shadowOf(stock).getResultIntent());
        // One piece at the typed 6.60 makes the checkout total ¥6.60.
        assertEquals("¥6.60", ((TextView) checkout.findViewById(R.id.goods_checkout_counter_total_bill_tv)).getText().toString());
    }

    /** A goods in the checkout with no retail price and no line total yet is listed at 0.00. */
    @Test
    public void checkoutListsGoodsWithoutAPriceAtZero() throws Exception {
        openShop();
        emptyCart();
        // The goods is built with only a number and a name, and no retail price or line total.
        IbGoods goods = new IbGoods();
        goods.setGoodsNo("DP1006");
        goods.setGoodsName("Butter biscuits");
        LinkedHashMap<IbGoods, GoodsNum> lines = new LinkedHashMap<>();
        // GoodsNum(2) is handed in as the line's count; LinkedHashMap keeps lines in insertion
        // order, so this goods becomes row 0.
        lines.put(goods, new GoodsNum(2));
        // The lines go straight into the static cart under a CheckCodeResult built with (byte) 2
        // and two nulls, without the scanning screen.
        ShoppingCart.getCodeResultMap().put(new CheckCodeResult((byte) 2, null, null), lines);
        PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        RecyclerView list = checkout.findViewById(R.id.goods_checkout_counter_detail_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The first row's price falls back to ¥0.00.
        assertEquals("¥0.00", ((TextView) list.getChildAt(0).findViewById(R.id.goods_checkout_counter_item_price_tv)).getText().toString());
    }

    @Test
    public void unboxDetailChangesThePiecesInABox() throws Exception {
        openShop();
        // Operate 203 sets DP1008 to unbox into 6 pieces of DP1009, the starting value that the
        // form then changes.
        call("jxc.smartUnBoxGoods", "{\"operate\":\"203\",\"goodsNo\":\"DP1008\",\"unboxGoodNo\":\"DP1009\",\"unboxNum\":6}");
        final PSIUnBoxDetailActivity unbox = launch(PSIUnBoxDetailActivity.class, new Intent().putExtra("goodsNo", "DP1008"));
        final TextView pieceName = unbox.findViewById(R.id.tv_single_goods_name);
        // The piece goods' name fills once the unbox detail has loaded.
        waitUntil(() -> pieceName.getText().length() > 0);
        ((EditText) unbox.findViewById(R.id.edit_unbox_num)).setText("12");
        unbox.findViewById(R.id.change_account).performClick();
        // The stored piece count must become 12.
        waitUntil(() -> call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"DP1008\"}").contains("\"unBoxSkuNum\":12"));
    }

    @Test
    public void cashCheckoutNeedsEnoughMoneyAndGivesChange() throws Exception {
        openShop();
        emptyCart();
        scan(PSIImportFromBarcodeActivity.TYPE_CHECKOUT, WATER);
        PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        // The payment type chooser is opened from the checkout, and its first listed way is
        // picked.
        checkout.findViewById(R.id.goods_checkout_counter_select_pay_type_ll).performClick();
        Intent toPayment = Shadows.shadowOf(checkout).getNextStartedActivity();
        PSIChoosePaymentTypeActivity payment = launch(PSIChoosePaymentTypeActivity.class, toPayment);
        RecyclerView ways = payment.findViewById(R.id.goods_checkout_counter_payment_type_rv);
        ways.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ways.layout(0, 0, 480, 800);
        ways.getChildAt(0).performClick();
        Shadows.shadowOf(checkout).receiveResult(toPayment, Activity.RESULT_OK, Shadows.shadowOf(payment).getResultIntent());
        EditText paid = checkout.findViewById(R.id.goods_checkout_counter_payment_tv);
        // ¥20 is less than the ¥28.80 owed for one scan of DP1001, so confirming only shows the
        // short-payment toast.
        paid.setText("20");
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("客户付款少于应收款", ShadowToast.getTextOfLatestToast());
        paid.setText("30");
        // A second of looper time passes before the second confirm tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        // Operate 101 with pageSize 1 lists the latest sale; paying 30 against 28.80 leaves change
        // of 1.20, stored as zlAmount 1.2.
        waitUntil(() -> call("jxc.jdsmartOrder", "{\"operate\":\"101\",\"pageSize\":1}").contains("\"zlAmount\":1.2"));
    }

    @Test
    public void receiptOpensWithItsGoods() throws Exception {
        openShop();
        // a receipt of the platform's goods, listed on the first tab with its state
        call("jxc.receiveSubmit", "{\"receiveSubmitList\":[{\"source\":\"1\",\"receiveWaybillParamList\":[{"
                + "\"receiveGoodsParamList\":[{\"goodsNo\":\"DP1002\",\"qty\":2,\"supplyPrice\":3}]}]}]}");
        final PSIPurchaseHistoryListActivity history = launch(PSIPurchaseHistoryListActivity.class, new Intent());
        final RecyclerView list = history.findViewById(R.id.activity_shopkeeper_order_query_recv);
        waitUntil(() -> rows(history, R.id.activity_shopkeeper_order_query_recv) > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent toDetail = Shadows.shadowOf(history).getNextStartedActivity();
        final PSIShopkeeperOrderDetailActivity detail = launch(PSIShopkeeperOrderDetailActivity.class, toDetail);
        waitUntil(() -> rows(detail, R.id.activity_shopkeeper_order_detail_recv) > 1);
        // The receipt's detail must show its state as 已完成.
        waitUntil(() -> BuySteps.seen(detail).contains("已完成"));
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches a
        // plain String with the same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The walk is depth first and returns the first match in tree order, or null when no
        // TextView holds the text.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A store order that has shipped is listed to receive until all its goods are in: received in two steps, its
     * goods start at what is still to receive, and it goes into stock and among the goods' records.
     */
    @Test
    public void shippedStoreOrderIsReceivedIntoStock() throws Exception {
        BuySteps.signIn();
        // A store order is made through BuySteps.call: two of sku 1005 go into the cart, the order
        // is placed, and its orderId is passed to cashier.html.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"2\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        // Here the orderId is a bare number in the answer, unlike the quoted ids of the inventory
        // answers, so the regex takes unquoted digits.
        BuySteps.call("cashier.html", "{\"orderId\":\"" + made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1") + "\"}");
        openShop();
        // The callable reads DP1005's stock from the back end so that the wait below can poll it.
        Callable<String> stock = () -> BuySteps.call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"DP1005\"}")
                .replaceAll("(?s).*\"stockQty\":(\\d+).*", "$1");
        int before = Integer.parseInt(stock.call());
        // left counts the pieces still to receive: 2 on the first pass and 1 on the second.
        for (int left = 2; left > 0; left--) {
            emptyCart();
            final PSIZGBReciveListActivity list = launch(PSIZGBReciveListActivity.class, new Intent());
            final RecyclerView rows = list.findViewById(R.id.activity_shopkeeper_order_query_recv);
            waitUntil(() -> rows(list, R.id.activity_shopkeeper_order_query_recv) > 0);
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            rows.getChildAt(0).performClick();
            final PSIShopkeeperOrderDetailActivity detail = launch(PSIShopkeeperOrderDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
            final TextView receive = detail.findViewById(R.id.receiveGood_activity_shopkeeper_order_detail_btn);
            // The detail is ready once its button reads 收货 and its text shows 等待确认收货.
            waitUntil(() -> "收货".contentEquals(receive.getText()) && BuySteps.seen(detail).contains("等待确认收货"));
            receive.performClick();
            final PSIPurchaseActivity purchase = launch(PSIPurchaseActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
            // The purchase screen fills the cart from the order in the background, so the wait
            // ends once the cart has a line.
            waitUntil(() -> !ShoppingCart.getCodeResultMap().isEmpty());
            RecyclerView goods = purchase.findViewById(R.id.goods_purchase_detail_rv);
            for (int pass = 0; pass < 2; pass++) { // the goods' list lies in its waybill's row
                goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                goods.layout(0, 0, 480, 800);
            }
            // The goods' quantity field starts at what remains to receive, 2 and then 1.
            assertEquals(String.valueOf(left), ((TextView) goods.findViewById(R.id.psi_item_qty_num_et)).getText().toString());
            if (left == 2) { // one of the two first
                // On the first pass, one tap takes the 2 down to 1, so only one piece is received.
                goods.findViewById(R.id.psi_item_minus_qty_ibt).performClick();
            }
            purchase.findViewById(R.id.goods_purchase_confirm_btn).performClick();
            // Expected stock is before + 3 - left, which is before + 1 after the first pass and
            // before + 2 after the second.
            int received = before + 3 - left;
            waitUntil(() -> Integer.parseInt(stock.call()) == received);
        }
        final PSIZGBReciveListActivity list = launch(PSIZGBReciveListActivity.class, new Intent());
        // With all pieces received, the list shows its empty message.
        waitUntil(() -> BuySteps.seen(list).contains("暂无收货信息"));
        // the goods' stock records show the receipt, its waybill and the store as its supplier
        String records = recordsShown("DP1005");
        // The records must name the waybill as ZGB followed by the orderId, and must show the
        // store's name as the supplier.
        assertTrue(records, records.contains("ZGB" + made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1")) && records.contains("掌柜宝"));
    }
}
