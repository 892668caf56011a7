/*
 * Tests the owner's shop screens against the app's test back end: passed and refused shops in My
 * Shop, a clerk's buy request passed from 授权管理, and a shop added and then edited through the shop
 * form. Each test signs in first, then drives real activities, either built by Robolectric or
 * started through AppHost. Outcomes are checked in two ways: through screen text, and through
 * back-end calls made with BuySteps.call. Back-end work finishes asynchronously, so each check
 * polls with BuySteps.idle for a bounded number of rounds instead of asserting at once.
 */
package com.jd.b2b.me.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.auth.activity.ShopAddOrEditActivity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The owner's shops: listed by review state, one added, one changed. */
@RunWith(RobolectricTestRunner.class)
public class MyShopJobsTest {

    /** Waits until the screen shows the text, and returns the screen's texts. */
    private static String shown(Activity activity, String text) throws Exception {
        // Gives up after 300 rounds and still returns the texts, so the caller's assertion fails
        // and prints what the screen showed instead of hanging.
        for (int i = 0; i < 300 && !BuySteps.screen(activity).contains(text); i++) {
            BuySteps.idle();
        }
        return BuySteps.screen(activity);
    }

    /**
     * Opens the shop form without showing its window: the form lays itself out again from each
     * layout pass (its keyboard watch), which a test's looper would run without end.
     */
    private static Activity form(Intent intent) {
        return Robolectric.buildActivity(ShopAddOrEditActivity.class, intent).create().start().postCreate(null).resume().get();
    }

    /**
     * The id must name an EditText in the activity's layout, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passedShopsAreListedAndARefusedOneIsNot() throws Exception {
        // The refused store is stored before My Shop is built, so it is already in place when the
        // screen first loads its list.
        BuySteps.signIn();
        // a store whose contact number is no mobile number fails the review
        BuySteps.call("one.userIdentifyAddress", "{\"operate\":12,\"name\":\"老店\",\"mobile\":\"01012345\","
                + "\"provinceId\":1,\"cityId\":72,\"countyId\":2799,\"townId\":51034,\"addressDetail\":\"胡同2号\"}");
        // setup() runs the full create-to-visible lifecycle, which is safe for this screen, unlike
        // the shop form.
        Activity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // Waiting on the passed store's street guarantees that the list has loaded before its
        // absence checks mean anything.
        String screen = shown(shops, "建国路1号");
        assertTrue(screen, screen.contains("建国路1号") && screen.contains("已认证"));
        String seen = BuySteps.seen(shops);
        assertTrue(seen, seen.contains("新增店铺") && seen.contains("授权管理") && seen.contains("编辑地址"));
        // The refused store must not appear among the listed shops.
        assertFalse(screen, screen.contains("胡同2号"));
        // Operate 22 must return the refused store and not the passed one, which shows the refusal
        // was stored and not merely hidden.
        String refused = BuySteps.call("one.address", "{\"operate\":\"22\",\"page\":1,\"pageSize\":10}");
        assertTrue(refused, refused.contains("胡同2号") && !refused.contains("建国路1号"));
    }

    /** A shop's 授权管理 lists the staff accounts asking to buy for it, with pass and reject. */
    @Test
    public void staffAskingToBuyAreListed() throws Exception {
        BuySteps.signIn();
        Activity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        shown(shops, "建国路1号");
        // Robolectric only records the intent that the click starts, so the staff screen is built
        // from that recorded intent.
        shops.findViewById(R.id.shop_manage).performClick();
        Intent next = Shadows.shadowOf(shops).getNextStartedActivity();
        Activity staff = Robolectric.buildActivity(com.jd.b2b.me.auth.activity.AuthManageActivity.class, next).setup().get();
        String screen = shown(staff, "shopclerk");
        assertTrue(screen, screen.contains("shopclerk") && screen.contains("Shop Clerk"));
        // The seen text puts the row's two buttons on consecutive lines, so the newline checks
        // that they appear together.
        assertTrue(BuySteps.seen(staff), BuySteps.seen(staff).contains("通过\n驳回"));
        // passing it: the dialog's 确定 lets the clerk buy for the shop
        staff.findViewById(R.id.item_auth_pass).performClick();
        // Idling lets the confirm dialog attach before the test takes the first fragment as that
        // dialog.
        BuySteps.idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) staff).getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.button2).performClick();
        String listed = "";
        // Polls the owner's clerk list for up to 200 rounds until the clerk's state reads 1.
        for (int i = 0; i < 200 && !listed.contains("\"state\":1"); i++) {
            BuySteps.idle();
            listed = BuySteps.call("one.sonRoler", "{\"operate\":\"7\",\"bpin\":\"shopowner\"}");
        }
        assertTrue(listed, listed.contains("\"state\":1"));
        // the clerk's row now offers to end the link and to edit it
        String linked = shown(staff, "取消关联");
        // The two new buttons must appear together, and 通过 must be gone from the row.
        assertTrue(BuySteps.seen(staff), BuySteps.seen(staff).contains("取消关联\n编辑") && !linked.contains("通过"));
    }

    /** My Shop's add opens the shop form on screen, though the form lays itself out again on each pass. */
    @Test
    public void addOpensTheShopForm() throws Exception {
        BuySteps.signIn();
        // Unlike the other tests, this one goes through AppHost, so the form is started as on a
        // device and laid out on screen.
        Activity shops = AppHost.start(MyShopActivity.class.getName(), "");
        shops.findViewById(R.id.btn_shop_add).performClick();
        Activity form = AppHost.follow(shops);
        // The failure message is the class that actually opened.
        assertTrue(form.getClass().getName(), form instanceof ShopAddOrEditActivity);
        String seen = BuySteps.seen(form);
        assertTrue(seen, seen.contains("收货人姓名") && seen.contains("获取验证码") && seen.contains("请选择所在地区") && seen.contains("提交审核"));
    }

    @Test
    public void shopIsAddedWithAVerifiedMobile() throws Exception {
        BuySteps.signIn();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ShopAddOrEditActivity.class)
                .putExtra("getvalue", true).putExtra("AddressType", 0);
        Activity form = form(add);
        type(form, R.id.et_consigness_edit_name, "李店主");
        type(form, R.id.et_consigness_edit_phone, "13912345678");
        form.findViewById(R.id.btn_get_verification_code).performClick();
        // The number typed in is the key under which the test server stores the code it sent, so
        // the test waits for that entry and types it back.
        for (int i = 0; i < 300 && !AppHost.server().store.sentCodes.containsKey("13912345678"); i++) {
            BuySteps.idle();
        }
        type(form, R.id.et_enter_verification_code, AppHost.server().store.sentCodes.get("13912345678"));
        form.findViewById(R.id.layout_consignee_area).performClick();
        // The area picker is never run: the form gets an OK result with ids 1, 72, 2799, 51034,
        // the same region the first test gives the refused store.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("provinceName", "北京").putExtra("cityName", "朝阳区").putExtra("areaName", "三环以内")
                .putExtra("Province_id", 1).putExtra("City_id", 72).putExtra("Area_id", 2799).putExtra("Town_id", 51034));
        type(form, R.id.et_consigness_edit_detail_address, "望京街8号");
        ((android.widget.CheckBox) form.findViewById(R.id.agree)).setChecked(true);
        form.findViewById(R.id.btn_save_consignee).performClick();
        String passed = "";
        // Operate 23 is polled until the new street appears, which proves that the submission
        // reached the back end.
        for (int i = 0; i < 300 && !passed.contains("望京街8号"); i++) {
            BuySteps.idle();
            passed = BuySteps.call("one.address", "{\"operate\":\"23\",\"page\":1,\"pageSize\":10}");
        }
        assertTrue(passed, passed.contains("望京街8号") && passed.contains("李店主"));
        // once the form has opened My Shop, back closes the filled-in form
        for (int i = 0; i < 300 && Shadows.shadowOf(form).peekNextStartedActivity() == null; i++) {
            BuySteps.idle();
        }
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void shopIsChangedFromItsRow() throws Exception {
        BuySteps.signIn();
        Activity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        shown(shops, "建国路1号");
        ListView rows = shops.findViewById(R.id.shop_list);
        android.view.View row = null;
        // Takes the first list child that has an edit button; other children, such as headers,
        // have none.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            if (rows.getChildAt(i).findViewById(R.id.shop_edit) != null) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(R.id.shop_edit).performClick();
        Intent edit = Shadows.shadowOf(shops).getNextStartedActivity();
        // The recorded edit intent opens the form prefilled with that shop, so only the street and
        // a code are typed.
        Activity form = form(edit);
        type(form, R.id.et_consigness_edit_detail_address, "建国路99号");
        type(form, R.id.et_enter_verification_code, "123456");
        form.findViewById(R.id.btn_save_consignee).performClick();
        String passed = "";
        for (int i = 0; i < 300 && !passed.contains("建国路99号"); i++) {
            BuySteps.idle();
            passed = BuySteps.call("one.address", "{\"operate\":\"23\",\"page\":1,\"pageSize\":10}");
        }
        // The old street must be gone, which shows the shop was changed in place rather than a
        // second one added.
        assertTrue(passed, passed.contains("建国路99号") && !passed.contains("建国路1号"));
    }
}
