/*
 * Drives four user journeys through the app under Robolectric, against the server reached through
 * AppHost and BuySteps. Each test waits by polling: a loop calls BuySteps.idle up to 300 times
 * until a view, screen or piece of server state appears. A wait that runs out does not fail by
 * itself; it surfaces as a later assertion or click that fails.
 */
package com.jd.b2b;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cashier's page of an order, the code that unbinding a phone sends it, a shop's save, and the host's tap on the detail's 加入购物车. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndBuyJobsTest {

    /** The screen that the activity starts next, once it starts one. */
    private static Activity next(Activity activity) throws Exception {
        // Polls AppHost.follow after each idle round. If nothing new starts within 300 rounds, the
        // same activity comes back, so the caller's next step fails rather than this helper.
        Activity next = activity;
        for (int i = 0; i < 300 && next == activity; i++) {
            BuySteps.idle();
            next = AppHost.follow(activity);
        }
        return next;
    }

    /** Order → 去支付: the cashier page's title heads the screen, and opening it pays nothing. */
    @Test
    public void cashierShowsItsTitleAndLeavesTheOrderUnpaid() throws Exception {
        BuySteps.signIn();
        // Server-side setup: this cart call with sku 1007 and the order call below create the
        // order that the detail screen then opens.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        // The regex keeps only the digits after "orderId":, so an answer such as
        // {"orderId":42,...} gives "42". If the key is absent, the whole answer is kept and passed
        // to the screen as the id.
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // Waits until the detail screen shows its pay button; after 300 rounds the click goes
        // ahead regardless.
        for (int i = 0; i < 300 && !detail.findViewById(R.id.btn_his_real_order_topay).isShown(); i++) {
            BuySteps.idle();
        }
        detail.findViewById(R.id.btn_his_real_order_topay).performClick();
        Activity cashier = next(detail);
        BuySteps.waitForText(cashier, R.id.tv_title_model_text, "收银台");
        // Lists orders with orderStatus "1" after the cashier has opened, to show that opening it
        // left the order waiting for payment.
        String orders = BuySteps.call("one.order", "{\"operate\":83,\"page\":\"1\",\"pagesize\":\"10\",\"orderStatus\":\"1\"}");
        // The answer doubles as the assertion message, so a failure prints what the server
        // returned.
        assertTrue(orders, orders.contains(orderId) && orders.contains("等待付款"));
    }

    /** Register → a phone bound to another account → 解绑: the phone gets the code that the register screen counts down for. */
    @Test
    public void unbindingAPhoneSendsItsCode() throws Exception {
        Activity regist = AppHost.start("com.jd.b2b.login.RegistActivity", "");
        ((EditText) regist.findViewById(R.id.regist_editText1)).setText("13800000002");
        // 13800000002 is expected to be bound to another account already, so asking for a code
        // leads to the unbind screen.
        regist.findViewById(R.id.sendcode).performClick();
        Activity unbind = next(regist);
        unbind.findViewById(R.id.tounbind).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).findViewById(R.id.unbind).performClick();
        // Waits for the unbind screen to finish, which returns control to the register screen.
        for (int i = 0; i < 300 && !unbind.isFinishing(); i++) {
            BuySteps.idle();
        }
        // The countdown text shows that a code went out; the code itself is then read from the
        // server's sentCodes for that number.
        BuySteps.waitForText(regist, R.id.sendcode, "秒后重发");
        ((EditText) regist.findViewById(R.id.msgcode)).setText(AppHost.server().store.sentCodes.get("13800000002"));
        regist.findViewById(R.id.btn_next).performClick();
        // A correct code moves on to SetPasswordActivity, compared by class name as text.
        assertEquals("com.jd.b2b.login.SetPasswordActivity", next(regist).getClass().getName());
    }

    /** Me → my shops → 新增店铺 → 提交审核: 保存成功 shows once. */
    @Test
    public void savedShopIsToldOnce() throws Exception {
        BuySteps.signIn();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), com.jd.b2b.me.auth.activity.ShopAddOrEditActivity.class)
                .putExtra("getvalue", true).putExtra("AddressType", 0);
        // not shown: the form lays itself out again from each layout pass, which a test's looper would run without end
        Activity form = Robolectric.buildActivity(com.jd.b2b.me.auth.activity.ShopAddOrEditActivity.class, add)
                .create().start().postCreate(null).resume().get();
        ((EditText) form.findViewById(R.id.et_consigness_edit_name)).setText("李店主");
        ((EditText) form.findViewById(R.id.et_consigness_edit_phone)).setText("13912345678");
        // Asks for a code for the shop phone, then polls until the server has recorded one for it.
        form.findViewById(R.id.btn_get_verification_code).performClick();
        for (int i = 0; i < 300 && !AppHost.server().store.sentCodes.containsKey("13912345678"); i++) {
            BuySteps.idle();
        }
        ((EditText) form.findViewById(R.id.et_enter_verification_code)).setText(AppHost.server().store.sentCodes.get("13912345678"));
        // The area picker is not run: its started intent is taken and answered by hand through
        // receiveResult, with the names and ids a picker would return.
        form.findViewById(R.id.layout_consignee_area).performClick();
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("provinceName", "北京").putExtra("cityName", "朝阳区").putExtra("areaName", "三环以内")
                .putExtra("Province_id", 1).putExtra("City_id", 72).putExtra("Area_id", 2799).putExtra("Town_id", 51034));
        ((EditText) form.findViewById(R.id.et_consigness_edit_detail_address)).setText("望京街8号");
        ((android.widget.CheckBox) form.findViewById(R.id.agree)).setChecked(true);
        // Twenty idle rounds let the form settle before the toast count is read, so toasts raised
        // earlier are not counted.
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }
        // This baseline confines the assertion to toasts raised by the save.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_save_consignee).performClick();
        // Waits until the form finishes after saving, then idles 20 more rounds so that a late
        // second toast is also counted.
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            BuySteps.idle();
        }
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one new toast is allowed; a duplicate 保存成功 would make the difference 2.
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
    }

    /** The start command's tap on the detail's 加入购物车, which takes taps by its touch listener, adds the goods. */
    @Test
    public void hostsTapOnTheDetailsBuyButtonAddsTheGoods() throws Exception {
        BuySteps.signIn();
        // AppHost.run reads these properties; they are cleared in finally so later tests start
        // without them.
        System.setProperty("app.activity", "com.jd.b2b.activity.ProductDetailActivity");
        System.setProperty("app.extras", "skuId=1003");
        System.setProperty("app.click", "goumai");
        System.setProperty("app.png", "target/detail-buy-tap.png");
        try {
            new AppHost().run();
        } finally {
            for (String key : new String[]{"app.activity", "app.extras", "app.click", "app.png"}) {
                System.clearProperty(key);
            }
        }
        String cart = "";
        // Polls the cart until sku 1003 appears, up to 300 rounds; the quotes around 1003 stop a
        // longer id that contains it from matching.
        for (int i = 0; i < 300 && !cart.contains("\"1003\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(cart, cart.contains("\"1003\""));
    }
}
