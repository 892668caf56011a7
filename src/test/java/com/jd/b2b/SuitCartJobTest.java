package com.jd.b2b;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A suit (套装) of a product detail in the cart: one line at the suit's price, through to the order. */
@RunWith(RobolectricTestRunner.class)
public class SuitCartJobTest {

    private static final String CART = "{\"operate\":1}";

    private static void waitForCart(String part) throws Exception {
        for (int i = 0; i < 200 && !BuySteps.call("one.cart", CART).contains(part); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.call("one.cart", CART), BuySteps.call("one.cart", CART).contains(part));
    }

    private static View suitRow(Activity cart) {
        ExpandableListView list = cart.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.set_price) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no suit row");
    }

    /** Both suits of goods 1001 added on the suits screen: the cart, the order write and the order count them at 110.00 and 70.00. */
    @Test
    public void suitsAddedFromTheDetailGoAtTheirPricesThroughToTheOrder() throws Exception {
        BuySteps.signIn();
        Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        for (int i = 0; i < 200 && !detail.findViewById(R.id.suit_lay).isShown(); i++) {
            BuySteps.idle();
        }
        detail.findViewById(R.id.suit_lay).performClick();
        ListView suits = AppHost.follow(detail).findViewById(R.id.list);
        for (int i = 0; i < 2; i++) {
            suits.getAdapter().getView(i, null, suits).findViewById(R.id.addcart_text).performClick();
            waitForCart("\"skuId\":\"90" + (i + 1) + "\"");
        }

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "合计:¥180.00");
        // the suits' savings (7.50 and 3.80) stand as the cart's cut off its goods' full prices
        BuySteps.waitForText(cart, R.id.text_totalprice_bottom, "总额:¥191.30 立减:¥11.30");
        View row = suitRow(cart);
        assertEquals("110.00", ((TextView) row.findViewById(R.id.set_price)).getText().toString());
        String seen = BuySteps.seen(row);
        assertTrue(seen, seen.contains("套装\n已优惠\n7.50元\nBreakfast drinks set\nMineral water 550ml x24\nX2\n¥28.80\nOrange juice 1L x12\nX1\n¥59.90\n1\n110.00"));

        cart.findViewById(R.id.jiesuan).performClick();
        Activity write = null;
        for (int i = 0; i < 200 && write == null; i++) {
            BuySteps.idle();
            android.content.Intent next = org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity();
            write = next == null ? null : org.robolectric.Robolectric.buildActivity(
                    com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity.class, next).setup().get();
        }
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "180.00");
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        String orders = "";
        for (int i = 0; i < 200 && !orders.contains("orderWareList"); i++) {
            BuySteps.idle();
            orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"1\"}");
        }
        assertTrue(orders, orders.contains("\"shouldPayStr\":\"¥180.00\""));
        assertTrue(BuySteps.call("one.cart", CART).contains("\"cartNum\":\"0\""));
    }

    /** The suit line's "+", its tick and its delete act on the whole suit; its own-shop goods count toward free freight at their share of its price. */
    @Test
    public void aSuitLineIsCountedTickedAndDeletedWhole() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"promotionType\":\"10\",\"skus\":[{\"id\":\"901\",\"num\":1,\"type\":5,"
                + "\"subSkus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "110.00");
        // its water, 2 x 26.96 of the suit's 110.00, is still short of the free sum
        BuySteps.waitForText(cart, R.id.shop_yunfee, "还差¥34.08");

        suitRow(cart).findViewById(R.id.product_num_add).performClick();
        BuySteps.waitForText(cart, R.id.text_totalprice, "220.00");
        suitRow(cart).findViewById(R.id.cart_product_cb_set).performClick();
        BuySteps.waitForText(cart, R.id.jiesuan, "(0)");

        suitRow(cart).performLongClick();
        BuySteps.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.btn_del).performClick();
        waitForCart("\"cartAllNum\":0");
    }

    /** A suit whose goods are short of one suit's count is refused, as goods out of stock are. */
    @Test
    public void aSuitShortOfItsGoodsIsRefused() throws Exception {
        BuySteps.signIn();
        AppHost.server().store.sku(1001).addProperty("stock", 1);
        String answer = BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"901\",\"num\":1,\"type\":5}]}");
        assertTrue(answer, answer.contains("Breakfast drinks set 暂时无货，不能加入购物车"));
        assertTrue(BuySteps.call("one.cart", CART).contains("\"cartAllNum\":0"));
    }
}
