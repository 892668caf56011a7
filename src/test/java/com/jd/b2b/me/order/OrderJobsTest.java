package com.jd.b2b.me.order;

import android.app.Activity;

import com.jd.b2b.R;
import com.jd.b2b.activity.Payget;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Writing and paying an order, and an order's detail and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void unpaid() {
        Payget.setPaysForTest(false);
    }

    /** The order-write page of the ticked cart lines, loaded. */
    private static Activity writeOrder() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"2\"}]}");
        Activity write = AppHost.start("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", "");
        BuySteps.waitForText(write, R.id.tv_real_order_detail_total_fee, "90.00");
        return write;
    }

    private static String submit(Activity write) throws Exception {
        write.findViewById(R.id.btn_real_order_detail_submit_trade).performClick();
        String orders = "";
        for (int i = 0; i < 100 && !orders.contains("90.00"); i++) {
            BuySteps.idle();
            orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"2\"}");
        }
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }
        return orders;
    }

    @Test
    public void submittedOrderWaitsForPayment() throws Exception {
        String orders = submit(writeOrder());
        assertTrue(orders, orders.contains("\"shouldPayStr\":\"¥90.00\"") && orders.contains("等待付款"));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderShowsPaySuccess() throws Exception {
        Payget.setPaysForTest(true);
        Activity write = writeOrder();
        submit(write);
        assertEquals("com.jd.b2b.activity.PaySuccessActivity",
                Shadows.shadowOf(write).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderIsCancelledWithAReason() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");

        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        View cancel = detail.findViewById(R.id.btn_his_real_order_cancel);
        for (int i = 0; i < 200 && cancel.getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        cancel.performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(reasons).clickOnItem(0);
        String cancelled = "";
        for (int i = 0; i < 200 && !cancelled.contains(orderId); i++) {
            BuySteps.idle();
            cancelled = BuySteps.call("one.order", "{\"operate\":71,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"5\"}");
        }
        assertTrue(cancelled, cancelled.contains("\"orderId\":\"" + orderId + "\"") && cancelled.contains("已取消"));
    }

    @Test
    public void orderCentreListsAnUnpaidOrder() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");

        Activity centre = AppHost.start("com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity", "");
        String screen = "";
        for (int i = 0; i < 300 && !screen.contains(orderId); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(centre);
        }
        assertTrue(screen, screen.contains("订单号：" + orderId) && screen.contains("等待付款") && screen.contains("去支付"));
    }
}
