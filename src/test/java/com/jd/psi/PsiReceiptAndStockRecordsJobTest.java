/*
 * Drives the inventory screens end to end on a 360 by 640 dp xhdpi screen and checks where figures
 * and goods pictures sit, and what a goods' figures become after receipts and sales. Every test
 * first calls openShop, which signs in, passes the opening screen and empties ShoppingCart's
 * scanned-code map. receiptOf then scans barcodes before it opens the receipt screen. Layout
 * checks go through beside, which places a figure against a label sibling, and through pictures,
 * collect and sideBySide, which find two wholly visible pictures and compare where they are. All
 * waits go through waitUntil.
 */
package com.jd.psi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.utils.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inventory's receipt lines, stock records and histories show their figures beside their words and each goods' picture; a receipt line's edited price is averaged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PsiReceiptAndStockRecordsJobTest {

    /**
     * Polls the condition up to 200 times, running BuySteps.idle between polls, then asserts it
     * once more, so a condition still false after the last round fails the test instead of
     * returning quietly.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            BuySteps.idle();
        }
        assertTrue(done.call());
    }

    /** The view of that id under root is shown on the line of the word before it in its row. */
    private static void beside(View root, int id, String word) {
        // The figure must exist under root; its direct parent is taken as the row, and only
        // siblings placed before it are searched for the label.
        View figure = root.findViewById(id);
        ViewGroup row = (ViewGroup) figure.getParent();
        TextView label = null;
        // Walks the row's children up to the figure itself; the label's text must equal word
        // exactly, and if several match, the last one before the figure is kept.
        for (int i = 0; row.getChildAt(i) != figure; i++) {
            if (row.getChildAt(i) instanceof TextView && word.contentEquals(((TextView) row.getChildAt(i)).getText())) {
                label = (TextView) row.getChildAt(i);
            }
        }
        // Passes only when both views are shown, the label ends at or left of the figure's start,
        // and their vertical spans overlap; a label from top 100 to bottom 140 overlaps a figure
        // from 110 to 150, but not one starting at 140, since 140 < 140 is false.
        assertTrue(word, label != null && label.isShown() && figure.isShown() && label.getRight() <= figure.getLeft()
                && label.getTop() < figure.getBottom() && figure.getTop() < label.getBottom());
    }

    /** Signs in and opens the user's shop for the inventory, as its opening screen does. */
    private static void openShop() throws Exception {
        BuySteps.signIn();
        Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        // AppHost.follow is called only after the opening screen has asked to start its next
        // activity.
        waitUntil(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        AppHost.follow(open);
        // The map is emptied and persistedCodeResult is called, so each test starts with no
        // scanned codes.
        ShoppingCart.getCodeResultMap().clear();
        ShoppingCart.persistedCodeResult();
    }

    /** Takes the barcode in the receipt's scanning screen, which puts the goods into the receipt. */
    private static Activity receiptOf(String... barcodes) throws Exception {
        for (String barcode : barcodes) {
            // Each barcode gets its own scanning screen opened with TYPE_PURCHASE; the next
            // barcode is taken only after the previous screen is finishing.
            Activity scan = Robolectric.buildActivity(PSIImportFromBarcodeActivity.class,
                    new Intent().putExtra("type", PSIImportFromBarcodeActivity.TYPE_PURCHASE)).setup().get();
            ((EditText) scan.findViewById(R.id.psi_search_et)).setText(barcode);
            scan.findViewById(R.id.search_btn).performClick();
            waitUntil(scan::isFinishing);
        }
        Activity purchase = AppHost.start("com.jd.psi.ui.purchase.PSIPurchaseActivity", "");
        // The receipt screen is returned only once a line's price view exists, that is, once a
        // goods line has been bound.
        waitUntil(() -> purchase.findViewById(R.id.goods_purchase_item_price_tv) != null);
        return purchase;
    }

    @Test
    public void receiptLineShowsEachFigureBesideItsWord() throws Exception {
        openShop();
        View shown = receiptOf("6900000010011").getWindow().getDecorView();
        beside(shown, R.id.goods_purchase_item_price_tv, "进货价");
        beside(shown, R.id.goods_purchase_item_retail_price_tv, "零售价");
        beside(shown, R.id.text_qty, "库存");
        beside(shown, R.id.goods_purchase_item_qty_ll, "收货数量");
        beside(shown, R.id.goods_purchase_item_total_price_tv, "小计");
        // The full-width colon is part of the word, since beside compares the whole text.
        beside(shown, R.id.goods_purchase_total_bill_tv, "合计：");
    }

    /** A goods' stock records: a new receipt record and a new stock count, each field beside its word. */
    @Test
    public void newStockRecordsShowEachFieldBesideItsWord() throws Exception {
        openShop();
        Activity detail = AppHost.start("com.jd.psi.ui.goods.PSIProductDetailActivity", "goodsNo=DP1001");
        // Waiting for the average price makes sure the detail screen has loaded before its stock
        // button is pressed.
        BuySteps.waitForText(detail, R.id.product_detail_average_price, "23.04");
        detail.findViewById(R.id.goods_detail_confirm_btn_stock).performClick();
        Activity records = AppHost.follow(detail);
        records.findViewById(R.id.psi_add_record).performClick();
        waitUntil(() -> records.findViewById(R.id.record_purchase_price) != null);
        View shown = records.getWindow().getDecorView();
        beside(shown, R.id.record_create_time, "入库记录");
        beside(shown, R.id.record_purchase_price, "进货价格");
        beside(shown, R.id.record_purchase_qty, "进货数量");
        beside(shown, R.id.record_produce_date, "生产日期");
        beside(shown, R.id.record_supplier_name, "货源");
        ((EditText) records.findViewById(R.id.record_purchase_qty)).setText("1");
        // The record counts as saved once its create-time text is filled in.
        records.findViewById(R.id.record_operate_button).performClick();
        waitUntil(() -> ((TextView) records.findViewById(R.id.record_create_time)).getText().length() > 0);
        // Runs tasks posted up to one second ahead, so delayed work from the save is handled
        // before the count entry opens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        records.findViewById(R.id.add_record_pandian_btn).performClick();
        waitUntil(() -> records.findViewById(R.id.pandian_record_current_stock_qty_tv) != null);
        ((EditText) records.findViewById(R.id.pandian_record_stock_qty_et)).setText("10");
        BuySteps.idle();
        beside(shown, R.id.pandian_record_current_stock_qty_tv, "账面库存");
        beside(shown, R.id.pandian_record_stock_status_tv, "库存变化");
        // -3 is the change the screen derives from the counted 10 against the book stock it shows.
        assertEquals("-3", ((TextView) records.findViewById(R.id.pandian_record_stock_status_tv)).getText().toString());
    }

    /** The two pictures of that id that the screen shows, each whole, once the screen has drawn its scrolls' frames. */
    private static List<View> pictures(Activity activity, int pictureId) throws Exception {
        // found is cleared and refilled on every poll, so only the latest draw's views are
        // counted.
        List<View> found = new ArrayList<>();
        View screen = activity.getWindow().getDecorView();
        waitUntil(() -> {
            // Each poll draws the window into a fresh bitmap of its own size, and it passes only
            // when exactly two matching views are found.
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            found.clear();
            collect(screen, pictureId, found);
            return found.size() == 2;
        });
        return found;
    }

    private static void collect(View view, int id, List<View> out) {
        // Depth-first over the whole tree: a view counts when its id matches, it is shown, and its
        // horizontal span lies inside the root's width; with the 720-pixel root of a 360 dp xhdpi
        // screen, a view at x 650 that is 100 wide ends at 750 and is left out.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getId() == id && view.isShown() && at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth()) {
            out.add(view);
        }
        // Children are visited even when the parent matched, so nested views with the same id are
        // found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void sideBySide(List<View> pictures) {
        int[] first = new int[2];
        int[] second = new int[2];
        pictures.get(0).getLocationInWindow(first);
        pictures.get(1).getLocationInWindow(second);
        // Passes when both tops share the same y and the first picture's right edge is at or
        // before the second's left; the message prints both positions.
        assertTrue(first[0] + "," + first[1] + " " + second[0] + "," + second[1],
                first[1] == second[1] && first[0] + pictures.get(0).getWidth() <= second[0]);
    }

    @Test
    public void salesAndReceiptsOfSeveralGoodsShowEachGoodsPicture() throws Exception {
        openShop();
        // One sale of DP1001 and DP1005 is placed directly through the back-end call, so the sales
        // history holds an entry covering two goods.
        BuySteps.call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":["
                + "{\"goodsNo\":\"DP1001\",\"num\":1,\"price\":28.80,\"totalPrice\":28.80},"
                + "{\"goodsNo\":\"DP1005\",\"num\":1,\"price\":45,\"totalPrice\":45}]}");
        // The same two-goods receipt is submitted once for each source value, 1 and 2.
        for (String source : new String[]{"1", "2"}) {
            BuySteps.call("jxc.receiveSubmit", "{\"receiveSubmitList\":[{\"source\":\"" + source + "\",\"receiveWaybillParamList\":[{\"receiveGoodsParamList\":["
                    + "{\"goodsNo\":\"DP1001\",\"qty\":1,\"supplyPrice\":23.04},{\"goodsNo\":\"DP1002\",\"qty\":2,\"supplyPrice\":3}]}]}]}");
        }
        Activity sales = AppHost.start("com.jd.psi.ui.history.PSISalesHistoryActivity", "");
        sideBySide(pictures(sales, R.id.imgUrl_item_sales_history_more_goods_img));
        // the store's receipts (掌柜宝订单), then the others (其他收货)
        Activity receipts = AppHost.start("com.jd.psi.ui.history.PSIPurchaseHistoryListActivity", "");
        sideBySide(pictures(receipts, R.id.imgUrl_item_shopkeeper_order_query_more_goods_img));
        receipts.findViewById(R.id.button_2).performClick();
        sideBySide(pictures(receipts, R.id.imgUrl_item_purchase_history_more_goods_img_iv));
    }

    /** Mineral water, 12 in stock at 23.04: one received at 28.80 set through the line's 编辑, then one sold at 28.80. */
    @Test
    public void receiptLineEditedPriceIsAveragedIntoTheGoodsPurchasePrice() throws Exception {
        openShop();
        // The argument is 24 × 3,600,000 ms, one day.
        BuySteps.awayFromTurn(24 * 3600000L);
        Activity purchase = receiptOf("6900000010011");
        purchase.findViewById(R.id.goods_purchase_item_price_edit_btn).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_purchase_price)).setText("28.80");
        edit.findViewById(R.id.text_ok).performClick();
        // The line's price is read only after the edit dialog has closed.
        waitUntil(() -> !edit.isShowing());
        BuySteps.waitForText(purchase, R.id.goods_purchase_item_price_tv, "28.80");
        // Before confirming, the goods' own purchase price must still be 23.04; the edited 28.80
        // sits only on the receipt line.
        assertTrue(BuySteps.call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"DP1001\"}").contains("\"purchasePrice\":23.04"));
        purchase.findViewById(R.id.goods_purchase_confirm_btn).performClick();
        // Confirming takes stock from 12 to 13, and the test waits until the back end reports that
        // count.
        waitUntil(() -> BuySteps.call("jxc.siteGoods", "{\"operate\":\"204\",\"goodsNo\":\"DP1001\"}").contains("\"stockQty\":13"));
        Activity detail = AppHost.start("com.jd.psi.ui.goods.PSIProductDetailActivity", "goodsNo=DP1001");
        // The average is (12 × 23.04 + 28.80) / 13 = 305.28 / 13 ≈ 23.483, shown as 23.48.
        BuySteps.waitForText(detail, R.id.product_detail_average_price, "23.48");
        BuySteps.call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":[{\"goodsNo\":\"DP1001\","
                + "\"num\":1,\"price\":28.80,\"totalPrice\":28.80}]}");
        Activity board = AppHost.start("com.jd.psi.ui.PSIMainBoardActivity", "");
        // Selling one at 28.80 against the averaged 23.48 gives 28.80 − 23.48 = 5.32, which the
        // main board must show.
        waitUntil(() -> BuySteps.screen(board).contains("5.32"));
    }
}
