/*
 * Two tests run under Robolectric's native graphics mode, so image views get real drawables. One
 * reads the suit strip on a product detail, checking the plus icon on each item. The other
 * registers a VAT qualification, chooses a VAT invoice on the invoice page, makes an order and
 * reads that order's detail. Both wait on screen text through seenOnceShows.
 */
package com.jd.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.invoice.InvoicePageActivity;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A suit's goods show a plus between them; an order with a VAT invoice shows its qualification beside its words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitStripAndVatRowsTest {

    /**
     * Polls up to 300 idles for the visible text and returns the last text read, whether or not it
     * contains shows, so callers assert on it and a timeout prints what was seen.
     */
    private static String seenOnceShows(Activity activity, String shows) throws Exception {
        String seen = "";
        for (int i = 0; i < 300 && !seen.contains(shows); i++) {
            BuySteps.idle();
            seen = BuySteps.seen(activity);
        }
        return seen;
    }

    /** Between a suit's goods stands a plus with a picture, none after its last goods. */
    @Test
    public void aSuitsGoodsShowAPlusBetweenThem() throws Exception {
        Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        // 共2款 showing means the suit section, and with it the strip, has been filled.
        seenOnceShows(detail, "共2款");
        // The strip is the first child of suit_images, and each of its children is one of the
        // suit's goods.
        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.suit_images)).getChildAt(0);
        ImageView first = (ImageView) strip.getChildAt(0).findViewById(R.id.add_icon);
        // With a single goods, first and last are the same view, and the two visibility checks
        // cannot both pass.
        ImageView last = (ImageView) strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.add_icon);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertNotNull(first.getDrawable());
        assertEquals(View.GONE, last.getVisibility());
    }

    /** A VAT invoice chosen on the invoice page (its tab shows the qualification) is the order's, its qualification's fields beside their words. */
    @Test
    public void anOrderWithAVatInvoiceShowsItsQualificationAndBilling() throws Exception {
        BuySteps.signIn();
        // The qualification is stored with the back end before the page opens, so the VAT tab has
        // fields to show.
        BuySteps.call("one.vatQualification", "{\"operate\":\"702\",\"company\":\"Sunrise Trading Co.\",\"taxId\":\"91110105MA01ABCDEF\","
                + "\"address\":\"建国路1号\",\"mobile\":\"01065000000\",\"bank\":\"ICBC\",\"bankCard\":\"6222000000000000\"}");
        InvoiceEntity current = new InvoiceEntity();
        current.setInvoiceType("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvoicePageActivity.class)
                .putExtra("invoice", current).putExtra("ordertype", 1);
        Activity page = Robolectric.buildActivity(InvoicePageActivity.class, open).setup().get();
        // The company view appearing marks the page's layout as built, so the tab below can be
        // tapped.
        for (int i = 0; i < 300 && page.findViewById(R.id.common_invoice_company_tv) == null; i++) {
            BuySteps.idle();
        }
        page.findViewById(R.id.addtax).performClick();
        // The bank account is waited for because it appears last among the fields checked.
        String tab = seenOnceShows(page, "6222000000000000");
        assertTrue(tab, tab.contains("单位名称\nSunrise Trading Co.\n纳税人识别码\n91110105MA01ABCDEF\n"));
        page.findViewById(R.id.layout_invoice_by_order).performClick();
        page.findViewById(R.id.btn_save).performClick();
        // Saving finishes the page, so waiting for isFinishing lets the choice settle before the
        // order is made.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            BuySteps.idle();
        }
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        // (?s) lets .* span line breaks, and the greedy leading .* captures the last "orderId":
        // number. If nothing matches, the whole answer is left as it is.
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        String seen = seenOnceShows(detail, "6222000000000000");
        assertTrue(seen, seen.contains("发票\n增值税专用发票(随单开票)\n纳税人识别码\n91110105MA01ABCDEF\n注册地址\n建国路1号\n"
                + "注册电话\n01065000000\n开户银行\nICBC\n银行账号\n6222000000000000\n"));
    }
}
