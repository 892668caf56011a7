/*
 * Four tests create orders and invoice data through BuySteps.call and open the order detail or the
 * screens it leads to. They then compare the newline-joined text from BuySteps.seen with expected
 * runs of words and figures. The order helper puts one unit of a goods in the cart, places it and
 * answers the new order id. The detail helper opens that order and waits for a given view to
 * become visible. AppHost.follow is used to reach the screens that clicks start.
 */
package com.jd.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Buy and orders: the order screens' figures stand beside their words, and their controls show their words. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderScreensWordsTest {

    private static String order(String sku) throws Exception {
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"" + sku + "\",\"num\":\"1\"}]}");
        // Keeps the digits after "orderId": using a dotall regex. If the answer has no such field,
        // replaceAll returns the whole answer unchanged, and that becomes the id.
        return BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
    }

    private static Activity detail(String orderId, int shows) throws Exception {
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // Gives up after 300 passes and returns the activity anyway, so the caller's next lookup
        // or assertion reports the miss.
        for (int i = 0; i < 300 && detail.findViewById(shows).getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        return detail;
    }

    /** A done order's electronic invoice is mailed from a form whose field says what to type and whose buttons show their words. */
    @Test
    public void theInvoiceMailFormShowsItsWords() throws Exception {
        BuySteps.signIn();
        // The invoice choice is set before the order is placed. The cashier and operate 80 calls
        // then follow with the new id.
        BuySteps.call("one.invoice", "{\"operate\":35,\"selectedInvoiceType\":3,\"selectedElectricInvoice\":{\"selectedTypeId\":4,\"phone\":\"13800000001\"}}");
        String orderId = order("1007");
        BuySteps.call("cashier.html", "{\"orderId\":\"" + orderId + "\"}");
        BuySteps.call("one.order", "{\"operate\":80,\"orderId\":\"" + orderId + "\"}");
        Activity detail = detail(orderId, R.id.his_real_order_detail_invoice_electronic_ll);
        detail.findViewById(R.id.his_real_order_detail_invoice_electronic_ll).performClick();
        Activity pdf = detail;
        // Repeats until follow answers an activity other than detail, meaning the invoice click
        // has started a screen. After 300 passes pdf may still be detail.
        for (int i = 0; i < 300 && pdf == detail; i++) {
            BuySteps.idle();
            pdf = AppHost.follow(detail);
        }
        pdf.findViewById(R.id.mailto).performClick();
        BuySteps.idle();
        // The mail form is read as the latest dialog after one idle pass following the mailto
        // click.
        Dialog mail = ShadowDialog.getLatestDialog();
        String seen = BuySteps.seen(mail.getWindow().getDecorView());
        // the format error's line stays empty until a wrong address is sent
        assertTrue(seen, seen.startsWith("发送邮箱\n请输入邮箱地址\n") && seen.endsWith("取消\n发送\n"));
    }

    /** The goods quality files of an order show no tip bar when the answer carries no message. */
    @Test
    public void theAptitudeListShowsNoEmptyTip() throws Exception {
        BuySteps.signIn();
        Activity detail = detail(order("1007"), R.id.goods_aptitude_layout);
        detail.findViewById(R.id.goods_aptitude_layout).performClick();
        Activity list = AppHost.follow(detail);
        // Waits until the list names the goods so the tip bar's visibility is read after the
        // answer has been shown.
        for (int i = 0; i < 300 && !BuySteps.seen(list).contains("Salted peanuts"); i++) {
            BuySteps.idle();
        }
        assertEquals(View.GONE, list.findViewById(R.id.top_tip_view).getVisibility());
    }

    /** The order detail's amount stands beside its word, under the fee rows. */
    @Test
    public void theOrderAmountStandsBesideItsWord() throws Exception {
        BuySteps.signIn();
        Activity detail = detail(order("1007"), R.id.btn_his_real_order_cancel);
        BuySteps.waitForText(detail, R.id.tv_his_real_order_detail_all_money, "66.00");
        // Reads the amount's parent row as a whole, so the row must hold exactly the word and the
        // figure and nothing else.
        View row = (View) detail.findViewById(R.id.tv_his_real_order_detail_all_money).getParent();
        assertEquals("应付金额\n66.00\n", BuySteps.seen(row));
    }

    /** An invoice record's figures stand beside their words. */
    @Test
    public void anInvoiceRecordsFiguresStandBesideTheirWords() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.vatQualification", "{\"operate\":\"702\",\"company\":\"朝阳便利店\",\"taxId\":\"91110105MA01ABCDEF\"}");
        String orderId = order("1007");
        String applied = BuySteps.call("one.invoiceApply", "{\"operate\":\"20\",\"addressId\":\"1\",\"orderIds\":\"" + orderId + "\"}");
        // The regex makes the quote optional, so "applyId":"12" and "applyId":12 both give 12.
        String applyId = BuySteps.call("one.invoiceApply", "{\"operate\":\"30\",\"page\":\"1\",\"pageSize\":\"10\"}")
                .replaceAll("(?s).*\"applyId\":\"?(\\d+).*", "$1");
        Activity record = AppHost.start("com.jd.b2b.invoice.InvoiceRecordDetailActivity", "applyId=" + applyId);
        String seen = "";
        for (int i = 0; i < 300 && !seen.contains("建国路1号"); i++) {
            BuySteps.idle();
            seen = BuySteps.seen(record);
        }
        // applied is included in the message so a failed apply answer shows beside the screen
        // text.
        assertTrue(applied + seen, seen.contains("发票类型：\n增值税专用发票\n单位名称：\n朝阳便利店\n纳税人识别号：\n91110105MA01ABCDEF\n开票金额：\n¥66.00\n订单数量：\n1个\n收票人：\n"));
        assertTrue(seen, seen.contains("申请时间：\n") && seen.contains("联系电话：\n13800000000\n") && seen.contains("详细地址：\n"));
    }
}
