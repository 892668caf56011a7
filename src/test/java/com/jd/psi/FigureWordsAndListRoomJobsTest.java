/*
 * Robolectric layout checks run on a fixed 360x640 dp, xhdpi screen. The inventory row, the goods
 * detail and the purchase receipt footer must each put every figure on the same line as its label
 * and to its right. The recommendation detail list must scroll its last goods row clear of the
 * floating add-to-cart button and the cart view. Screens are opened by class name through
 * AppHost.start and followed with AppHost.follow, and the app's background work is pumped with
 * BuySteps.idle in loops capped at 200 rounds until the awaited views appear; the inventory tests
 * call openShop first so the shop exists before its screens load.
 */
package com.jd.psi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inventory's figures stand beside their words, and the recommendation list keeps room for its floating buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FigureWordsAndListRoomJobsTest {

    /** The figure of the view with that id, under root, shows on the same line as the word before it. */
    private static void beside(View root, int id, String word) {
        TextView figure = root.findViewById(id);
        // The label is taken as child 0 of the figure's parent, so each figure must share a parent
        // whose first child is its word.
        TextView label = (TextView) ((ViewGroup) figure.getParent()).getChildAt(0);
        assertEquals(word, label.getText().toString());
        // Passing needs a non-empty figure, equal tops and a label that ends at or before the
        // figure starts; a label spanning 0 to 120 px beside a figure at left 130 passes, while a
        // figure wrapped under its label has a larger top and fails.
        assertTrue(word, figure.getText().length() > 0 && label.getTop() == figure.getTop() && label.getRight() <= figure.getLeft());
    }

    /**
     * Window coordinates put views from different parents into one frame; a view at (20, 500)
     * sized 100x40 gives Rect(20, 500, 120, 540).
     */
    private static android.graphics.Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Opens the user's shop for the inventory, as the inventory's opening screen does, and goes to its main board. */
    private static void openShop() throws Exception {
        Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        // Up to 200 idle rounds, ending as soon as the opening screen has started another
        // activity; peek leaves that intent in place for follow to take.
        for (int i = 0; i < 200 && org.robolectric.Shadows.shadowOf(open).peekNextStartedActivity() == null; i++) {
            BuySteps.idle();
        }
        AppHost.follow(open);
    }

    private static RecyclerView rowsShown(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            BuySteps.idle();
        }
        // One idle beyond the first row lets work queued while the row was bound run before
        // callers read the row's texts.
        BuySteps.idle();
        return list;
    }

    @Test
    public void inventoryRowAndGoodsDetailShowEachFigureBesideItsWord() throws Exception {
        openShop();
        Activity inventory = AppHost.start("com.jd.psi.ui.inventory.PSIInventoryActivity", "");
        View row = rowsShown(inventory, R.id.goods_stock_query_detail_rv).getChildAt(0);
        beside(row, R.id.goods_query_item_stock_tv, "库存");
        beside(row, R.id.goods_query_item_buying_price_tv, "进货价");
        beside(row, R.id.goods_query_item_retail_price_tv, "零售价");
        beside(row, R.id.goods_query_item_saleQty_tv, "销量");
        beside(row, R.id.goods_query_item_saleAmount_tv, "销售额");
        row.performClick();
        Activity detail = AppHost.follow(inventory);
        TextView profit = detail.findViewById(R.id.product_detail_profit);
        // The profit figure fills once the detail's data has loaded, so a non-empty profit text
        // marks the point at which every figure can be read.
        for (int i = 0; i < 200 && profit.getText().length() == 0; i++) {
            BuySteps.idle();
        }
        BuySteps.idle();
        View shown = detail.getWindow().getDecorView();
        beside(shown, R.id.product_detail_stock_qty, "库存");
        beside(shown, R.id.product_detail_average_price, "平均进货价");
        beside(shown, R.id.product_detail_sales_num, "销量");
        beside(shown, R.id.product_detail_sales_amount, "销售额");
        beside(shown, R.id.product_detail_profit, "利润率");
        beside(shown, R.id.product_detail_netsales_num, "净销量");
        beside(shown, R.id.product_detail_netsales_amount, "净销售额");
    }

    @Test
    public void purchaseReceiptFootShowsEachFigureBesideItsWord() throws Exception {
        String host = AppHost.backend();
        openShop();
        String receipt = "{\"receiveSubmitList\":[{\"source\":\"1\",\"receiveWaybillParamList\":[{"
                + "\"receiveGoodsParamList\":[{\"goodsNo\":\"DP1002\",\"qty\":2,\"supplyPrice\":3}]}]}]}";
        // The receipt is sent straight to the back end and its whole answer read, so it is stored
        // before the history list asks for it.
        try (InputStream in = new URL("http://" + host + "/jxc.receiveSubmit?body=" + URLEncoder.encode(receipt, "UTF-8")).openStream()) {
            new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Activity history = AppHost.start("com.jd.psi.ui.history.PSIPurchaseHistoryListActivity", "");
        rowsShown(history, R.id.activity_shopkeeper_order_query_recv).getChildAt(0).performClick();
        Activity detail = AppHost.follow(history);
        RecyclerView rows = rowsShown(detail, R.id.activity_shopkeeper_order_detail_recv);
        // The footer row is attached only after the item rows, so the wait goes on until a view
        // with text_title is found.
        for (int i = 0; i < 200 && rows.findViewById(R.id.text_title) == null; i++) {
            BuySteps.idle();
        }
        BuySteps.idle();
        View foot = rows.findViewById(R.id.text_title).getRootView();
        beside(foot, R.id.totalMoney_shopkeeper_order_detail_type_foot_tv, "订单总额");
        beside(foot, R.id.totalRecevieMoney_shopkeeper_order_detail_type_foot_tv, "已上架商品总额");
        beside(foot, R.id.waybillCode_shopkeeper_order_detail_type_foot_tv, "采购单号");
        beside(foot, R.id.createTime_shopkeeper_order_detail_type_foot_tv, "下单时间");
    }

    @Test
    public void recommendationListScrollsItsLastRowAboveTheFloatingButtons() throws Exception {
        BuySteps.signIn();
        Activity detail = AppHost.start("com.jd.b2b.recommend.BtrDetailActivity", "btrId=502");
        RecyclerView list = detail.findViewById(R.id.btr_detail_recyclerview);
        // Twenty scrolls of 300 px, 6000 px in all, each followed by an idle so that rows loaded
        // while scrolling are bound before the next step.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 300);
            BuySteps.idle();
        }
        View lastGoods = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // the salesman's goods, then the system's recommended goods in a grid
            View row = list.getChildAt(i).findViewById(R.id.gliv_detail) != null ? list.getChildAt(i).findViewById(R.id.gliv_detail) : list.getChildAt(i).findViewById(R.id.item_root);
            // A row holding gliv_detail is preferred over its item_root, rows with neither are
            // passed over, and the last hit wins, so lastGoods ends as the lowest goods row still
            // attached.
            lastGoods = row != null ? row : lastGoods;
        }
        android.graphics.Rect goods = place(lastGoods);
        for (View floating : new View[]{detail.findViewById(R.id.btn_add_cart), ((com.jd.b2b.frame.MyActivity) detail).getCartView()}) {
            assertTrue(goods + " under " + place(floating), !android.graphics.Rect.intersects(goods, place(floating)));
        }
    }
}
