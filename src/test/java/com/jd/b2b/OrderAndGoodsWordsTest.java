package com.jd.b2b;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The order detail's and the goods detail's figures stand beside their words; a related goods' add control adds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderAndGoodsWordsTest {

    private static String seenOnceShows(Activity activity, String shows) throws Exception {
        String seen = "";
        for (int i = 0; i < 300 && !seen.contains(shows); i++) {
            BuySteps.idle();
            seen = BuySteps.seen(activity);
        }
        return seen;
    }

    /** An order's time, payment and invoice stand beside their words, and each goods' count beside its x. */
    @Test
    public void theOrderDetailsPaymentAndInvoiceStandBesideTheirWords() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        String seen = seenOnceShows(detail, "明细");
        assertTrue(seen, seen.contains("下单时间\n") && seen.contains("Salted peanuts 500g x10\n¥66.00\nx\n1\n"));
        assertTrue(seen, seen.contains("支付方式\n在线支付\n发票\n纸质发票\n发票抬头\n个人\n发票内容\n明细\n"));
    }

    /** A goods' number, barcode, case size, suggested price, production date and shelf life stand beside their words. */
    @Test
    public void theGoodsFactsStandBesideTheirWords() throws Exception {
        Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        String seen = seenOnceShows(detail, "6900000010011");
        assertTrue(seen, seen.contains("商品编号\n1001\n条码\n6900000010011\n箱规\n-\n建议零售价\n-\n生产日期\n-\n保质期\n-\n"));
    }

    /** The add control of a related goods in stock puts that goods in the cart. */
    @Test
    public void aRelatedGoodsInStockIsAddedFromTheDetail() throws Exception {
        BuySteps.signIn();
        Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        seenOnceShows(detail, "Sparkling water 330ml x24");
        View add = detail.findViewById(R.id.all_product).findViewById(R.id.add_icon);
        add.performClick();
        String cart = "";
        for (int i = 0; i < 300 && !cart.contains("\"1002\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(cart, cart.contains("\"1002\""));
    }
}
