/*
 * Exercises sign-in by password and by message code, registration, unbinding and logout, plus the
 * Me, settings, message-centre and home screens, against the app host's local back end. Tests read
 * that back end's store (tickets, sentCodes, users, readMessages, signedOn) to see what the app
 * did, and some register their own handlers on it. setUp resets the back end, warms it with one
 * request and clears ClientUtils' static sign-in helper so each test gets a new one; tearDown
 * clears it again. Screens are built with Robolectric and polled with waitUntil; started screens
 * are read from the shadow activity and built by hand, and tappable, find and tap locate views by
 * their visible text.
 */
package com.jd.b2b.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AccountInfoActivity;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.fragment.AuthInputFragment;
import com.jd.b2b.activity.MeActivity;
import com.jd.b2b.activity.SettingsAndAccountManagerActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.msgcenter.MsgCenterActivity;
import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.frame.MainFrameActivity;
import com.jd.b2b.goodlist.sellingnear.SellingNearGoodsListActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeListActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity;
import com.jd.b2b.invoice.vatinvoice.shopresourcedialog.ShopResourceTipsDialog;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.coupon.activity.MyCouponsListActivity;
import com.jd.b2b.me.order.ordercenter.OrderCenterActivityNew;
import com.jd.b2b.me.order.ordercenter.OrderCenterTabActivity;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.b2b.thirdbuiness.beiquan.authlist.BeiquanListActiity;

import java.io.File;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import jd.wjlogin_sdk.common.WJLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.jd.b2b.host.AppHost;

import stubs.backend.BackendServer;

/** The account's jobs: log in with a password or a message code, register, unbind and log out; the Me page, its items and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set in setUp from the app host for each test; gives access to the back end's store and to
     * register.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new app: fresh back end, event bus and router (the app host's resets).
        String host = AppHost.backend();
        server = AppHost.server();
        // The server's first answer loads its classes; the app should not wait for that.
        new URL("http://" + host + "/wjlogin.checkAppSign").openStream().close();
        // The app keeps one sign-in helper for its life; each test is a new app.
        Field helper = ClientUtils.class.getDeclaredField("helper");
        // The field is private and static, so it is opened by reflection and nulled; B2bApp.helper
        // is then pointed at the helper ClientUtils hands out after the reset, so both places
        // share the same one.
        helper.setAccessible(true);
        helper.set(null, null);
        B2bApp.helper = ClientUtils.getWJLoginHelper();
    }

    @After
    public void tearDown() throws Exception {
        // The next test's app starts signed out, with a helper of its own.
        Field helper = ClientUtils.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        // Clearing both references means a test that signed in does not leave its ticket to the
        // next one.
        B2bApp.helper = null;
    }

    /** Lets the requests come back and their answers reach the screen. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 600 rounds of a 50 ms sleep plus a main-looper idle, about 30 seconds of real
        // time, then one last check so a timeout fails as an assertion.
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Always read through ClientUtils rather than cached, because setUp replaces the helper for
     * each test.
     */
    private static WJLoginHelper helper() {
        return ClientUtils.getWJLoginHelper();
    }

    /**
     * Signs in the account the back end knows; done once the helper holds an A2, the ticket the
     * server issues at sign-in.
     */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, "shopowner");
        type(login, R.id.pswd, "secret123");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> helper().isExistsA2());
    }

    @Test
    public void passwordLoginSignsInTheAccountAndAWrongPasswordDoesNot() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, "shopowner");
        type(login, R.id.pswd, "wrong-password");
        login.findViewById(R.id.login).performClick();
        // The login button coming back enabled marks the answer to the wrong password; then the
        // helper must hold no A2 and the server must have issued no ticket.
        waitUntil(() -> login.findViewById(R.id.login).isEnabled());
        assertFalse(helper().isExistsA2());
        assertTrue(server.store.tickets.isEmpty());

        type(login, R.id.pswd, "secret123");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> helper().isExistsA2());
        assertEquals("shopowner", helper().getPin());
        // The helper's A2 must be a ticket the server actually stored, not just any non-empty
        // value.
        assertTrue(server.store.tickets.containsKey(helper().getA2()));
    }

    /** The show-password toggle shows the typed password as it is, and hides it again. */
    @Test
    public void showPasswordToggleShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.pswd);
        password.setText("secret123");
        // The password starts masked; each tap of the toggle flips between masked and plain,
        // checked over two taps.
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        login.findViewById(R.id.showPswd).performClick();
        assertFalse(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        login.findViewById(R.id.showPswd).performClick();
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    /** The kept account, its password not typed again, signs in anew when the session asks for a login. */
    @Test
    public void keptAccountSignsInAgainWithoutTypingItsPassword() throws Exception {
        login();
        final String before = helper().getA2();
        // Reopens the login screen with these extras after a real sign-in; the name field is
        // expected to be filled from the kept account, and the password is not typed.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 3).putExtra("needCheckA2", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertEquals("shopowner", ((EditText) login.findViewById(R.id.name)).getText().toString());
        login.findViewById(R.id.login).performClick();
        // A changed A2 proves a new sign-in happened rather than the old ticket being kept.
        waitUntil(() -> !before.equals(helper().getA2()));
        assertEquals("shopowner", helper().getPin());
    }

    @Test
    public void theLoginScreensRegisterLinkIsShownAndOpensRegistration() throws Exception {
        Activity login = AppHost.start(LoginActivity.class.getName(), "");
        TextView register = (TextView) login.findViewById(R.id.tvRegister);
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is true only if part of the link is on screen, and the width check
        // rules out a zero-sized view; the rect's text is the failure message.
        assertTrue(shown.toString(), register.getGlobalVisibleRect(shown) && shown.width() > 0);
        assertEquals("注册", register.getText().toString());
        register.performClick();
        // AppHost.follow gives the screen that the tap started, which must be registration.
        assertEquals(RegistActivity.class, AppHost.follow(login).getClass());
    }

    @Test
    public void messagePasswordLogsInThePhonesAccount() throws Exception {
        final InputMobileActivity mobile = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        type(mobile, R.id.mobile, "13800000001");
        // The back end records the code it sends under the phone number, and the test types it
        // back from there.
        mobile.findViewById(R.id.send_code_txt).performClick();
        waitUntil(() -> server.store.sentCodes.containsKey("13800000001"));
        mobile.findViewById(R.id.next).performClick();
        Intent next = Shadows.shadowOf(mobile).getNextStartedActivity();
        InputPasswordActivity password = Robolectric.buildActivity(InputPasswordActivity.class, next).setup().get();
        // BuySteps.seen gives the screen's text, used both in the check and as the failure
        // message.
        assertTrue(BuySteps.seen(password), BuySteps.seen(password).contains("密码\n注册"));
        type(password, R.id.inputpassword_edit, server.store.sentCodes.get("13800000001"));
        // The show toggle must unmask the typed code.
        password.findViewById(R.id.show_pswd).performClick();
        EditText field = password.findViewById(R.id.inputpassword_edit);
        assertFalse(field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        password.findViewById(R.id.inputpassword_register).performClick();
        // This phone's code signs in the existing shopowner account, so the back end must tie the
        // phone to that account.
        waitUntil(() -> helper().isExistsA2() && "shopowner".equals(helper().getPin()));
    }

    @Test
    public void registeringANewPhoneSetsItsPasswordAndSignsIn() throws Exception {
        final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The agreement box starts checked, so the test never taps it.
        assertTrue(((android.widget.CheckBox) regist.findViewById(R.id.agree)).isChecked());
        type(regist, R.id.regist_editText1, "13900000002");
        regist.findViewById(R.id.sendcode).performClick();
        waitUntil(() -> server.store.sentCodes.containsKey("13900000002"));
        type(regist, R.id.msgcode, server.store.sentCodes.get("13900000002"));
        regist.findViewById(R.id.btn_next).performClick();
        // Waits for the code to be checked by the back end, which then starts the next screen.
        waitUntil(() -> Shadows.shadowOf(regist).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(regist).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        assertTrue(BuySteps.seen(set), BuySteps.seen(set).contains("密码在此请填写\n完成\n登录\n找回密码"));
        type(set, R.id.set_editText1, "newpass1");
        set.findViewById(R.id.complete).performClick();
        // The sign-in pin of a newly registered phone is the letter u followed by the phone
        // number.
        waitUntil(() -> helper().isExistsA2() && "u13900000002".equals(helper().getPin()));
    }

    /** A new image code asked for while the send-code countdown runs leaves the send-code link idle. */
    @Test
    public void newImageCodeDuringTheCountdownLeavesSendCodeIdle() throws Exception {
        // A tiny 4×2 PNG, base64 without line breaks, is returned with replyCode 0 by both
        // image-code functions, so the registration screen shows and refreshes an image code.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 2, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        com.google.gson.JsonObject picture = new com.google.gson.JsonObject();
        picture.addProperty("replyCode", 0);
        picture.addProperty("picData", android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP));
        server.register("wjlogin.isNeedImageCode", r -> picture);
        server.register("wjlogin.refreshImageCode", r -> picture);
        final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The image-code row turning visible shows the need-image-code answer has arrived.
        waitUntil(() -> regist.findViewById(R.id.regist_autoCodeLayout).getVisibility() == View.VISIBLE);
        type(regist, R.id.regist_editText1, "13900000002");
        type(regist, R.id.regist_autoCode, "ab12");
        final TextView sendcode = regist.findViewById(R.id.sendcode);
        sendcode.performClick();
        // The link's text ending in the seconds-until-resend suffix shows the countdown has begun.
        waitUntil(() -> sendcode.getText().toString().endsWith("秒后重发"));
        final View image = regist.findViewById(R.id.regist_imageViewAutoCode);
        // Tapping the image refreshes it; the image being enabled again marks the refresh's
        // answer, after which the link must still have no click listener.
        image.performClick();
        waitUntil(image::isEnabled);
        assertFalse(sendcode.hasOnClickListeners());
    }

    @Test
    public void unbindFreesThePhoneAndClosesTheScreen() throws Exception {
        // The phone number to unbind comes in through this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnbindActivity.class).putExtra("phoneNum", "13800000001");
        final UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, intent).setup().get();
        unbind.findViewById(R.id.tounbind).performClick();
        // The confirmation dialog's unbind button is what sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.unbind).performClick();
        waitUntil(unbind::isFinishing);
        // The first stored user has lost its mobile field once the unbind is done.
        assertFalse(server.store.users.get(0).getAsJsonObject().has("mobile"));
    }

    @Test
    public void logoutFromTheSettingsEndsTheSession() throws Exception {
        login();
        // The ticket is kept before logout so the test can check the server has dropped it.
        String ticket = helper().getA2();
        WoItemEntity settings = new WoItemEntity();
        // The settings screen builds its contents from this entry, marked with the buildMySet
        // function.
        settings.setClientFun("buildMySet");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsAndAccountManagerActivity.class)
                .putExtra("WoSubItemEntity", settings);
        Activity screen = Robolectric.buildActivity(SettingsAndAccountManagerActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_log_out).performClick();
        // Logout waits for the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_del_yes).performClick();
        waitUntil(() -> !helper().isExistsA2());
        assertFalse(server.store.tickets.containsKey(ticket));
    }

    @Test
    public void mePageCountsTheUnreadMessagesOfTheUser() throws Exception {
        login();
        // Marks message 1 read; the expected count of 2 follows from the back end's three
        // messages, as listed in the message-centre test, minus this one.
        server.store.readMessages.put("shopowner", new java.util.HashSet<>(java.util.Arrays.asList(1)));
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        // The first showing only clears the page's "new message" flag; the count comes on the next.
        controller.pause().resume();
        final MeActivity me = controller.get();
        final TextView count = (TextView) me.findViewById(R.id.message_count);
        waitUntil(() -> "2".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    @Test
    public void homeMessageBoxShowsItsIconAndTheUnreadCount() throws Exception {
        login();
        ActivityController<com.jd.b2b.home.activity.HomeActivity> controller = Robolectric.buildActivity(com.jd.b2b.home.activity.HomeActivity.class).setup();
        // as on the Me page, the count comes when the home shows again
        controller.pause().resume();
        final com.jd.b2b.home.activity.HomeActivity home = controller.get();
        final TextView count = (TextView) home.findViewById(R.id.message_count);
        // the back end's unread messages, and the chat's where another test left some
        waitUntil(() -> count.getText().toString().matches("[1-9][0-9]*"));
        // A positive intrinsic width shows the message box's icon has a drawable.
        assertTrue(((android.widget.ImageView) home.findViewById(R.id.newicon)).getDrawable().getIntrinsicWidth() > 0);
    }

    /** The first view showing that text, or the first of its parents that takes a tap. */
    private static View tappable(View view, String text) {
        // Searches depth first in child order, so the first match wins; on a match it climbs to
        // the nearest clickable ancestor. It returns null when no view shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Me page names the shop the user works in, so its Settings row opens the settings and their rows. */
    @Test
    public void mePageNamesTheShopAndItsSettingsRowListsTheSettings() throws Exception {
        login();
        final MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Waits until the Me page's header shows the shop's address, the sign that the menu and
        // header have loaded.
        waitUntil(() -> com.jd.b2b.shoppingcart.BuySteps.seen(me).contains("建国路1号"));
        tappable(me.getWindow().getDecorView(), "Settings").performClick();
        Intent next = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(SettingsAndAccountManagerActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingsAndAccountManagerActivity.class, next).setup().get();
        // One more idle lets the settings rows render before their text is read.
        ShadowLooper.idleMainLooper();
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(settings);
        assertTrue(seen, seen.contains("My shops") && seen.contains("VAT qualifications"));
    }

    /** The Me page's Favourites row lists the goods the user follows. */
    @Test
    public void favouritesRowListsTheGoodsFollowed() throws Exception {
        // Signs in through BuySteps and then calls the favourites function directly to follow sku
        // 1003.
        BuySteps.signIn();
        BuySteps.call("one.userFav", "{\"action\":\"add\",\"skus\":[{\"skuId\":\"1003\"}]}");
        final MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitUntil(() -> tappable(me.getWindow().getDecorView(), "Favourites") != null);
        tappable(me.getWindow().getDecorView(), "Favourites").performClick();
        final Activity list = Robolectric.buildActivity(com.jd.b2b.goodlist.GoodsListActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        // The list must show the name of the goods followed above.
        waitUntil(() -> BuySteps.screen(list).contains("Orange juice 1L x12"));
    }

    /** The Me page's Browsed row lists the goods whose detail the user viewed. */
    @Test
    public void browsedRowListsTheGoodsViewed() throws Exception {
        BuySteps.signIn();
        // Opening the detail of sku 1001 records it as browsed, so the Browsed list can show it.
        AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        final MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitUntil(() -> tappable(me.getWindow().getDecorView(), "Browsed") != null);
        tappable(me.getWindow().getDecorView(), "Browsed").performClick();
        final Activity list = Robolectric.buildActivity(com.jd.b2b.goodlist.GoodsListActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        waitUntil(() -> BuySteps.screen(list).contains("Mineral water 550ml x24"));
    }

    @Test
    public void messageCentreListsTheMessagesAndOpeningOneMarksItRead() throws Exception {
        login();
        final MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        final ListView list = (ListView) centre.findViewById(R.id.msg_list);
        // The back end holds three messages for this user; the list is ready once all three are in
        // the adapter.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Item 0 is the newest, id 3, not yet read, with its time shown in minutes.
        JumpData newest = (JumpData) list.getAdapter().getItem(0);
        assertEquals(3, newest.getMsgId());
        assertEquals(0, newest.getIsRead());
        assertEquals("2026-12-15 08:00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time)).getText().toString());
        // Tapping the item marks message 3 read on the server and sets the item's own read flag to
        // 1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil(() -> server.store.readMessages.containsKey("shopowner")
                && server.store.readMessages.get("shopowner").contains(3));
        assertEquals(1, newest.getIsRead());
        // the seckill message leads to the day's seckill
        assertEquals(com.jd.b2b.home.activity.EveryDaySecKillActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds one settings or info row from its client function and its shown text.
     */
    private static WoItemEntity row(String clientFun, String text) {
        WoItemEntity row = new WoItemEntity();
        row.setClientFun(clientFun);
        row.setShowText(text);
        return row;
    }

    @Test
    public void accountInfoShowsTheAccountAndNicknameRowsItIsGiven() {
        WoItemEntity account = new WoItemEntity();
        // subIndex holds groups of rows; here one group with the account row and the nickname row.
        account.getSubIndex().add(java.util.Arrays.asList(row("userPin", "shopowner"), row("nickname", "Shop Owner")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("WoSubItemEntity", account);
        Activity info = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        String seen = BuySteps.seen(info);
        // Each label, account then nickname, must be directly followed by its value, each on its
        // own line.
        assertTrue(seen, seen.contains("账号\nshopowner\n昵称\nShop Owner\n"));
    }

    @Test
    public void clearingTheCacheFromTheSettingsEmptiesIt() throws Exception {
        // An empty file in the cache directory, whose deletion shows the cache was cleared.
        final File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.json");
        new java.io.FileOutputStream(cached).close();
        // A clean-cache row of URL type 4 inside a settings entry that is not displayed itself,
        // its only group holding that row.
        WoItemEntity clean = row("cleanCache", "");
        clean.setUrlType("4");
        clean.setTitle("清除缓存");
        WoItemEntity settings = row("buildMySet", "");
        settings.setDisplay(false);
        settings.getSubIndex().add(java.util.Arrays.asList(clean));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsAndAccountManagerActivity.class)
                .putExtra("WoSubItemEntity", settings);
        Activity screen = Robolectric.buildActivity(SettingsAndAccountManagerActivity.class, intent).setup().get();
        ((android.view.ViewGroup) screen.findViewById(R.id.dynamic_layout_area)).getChildAt(0).performClick();
        // Deletion may happen off the main thread, so the test polls until the file is gone.
        waitUntil(() -> !cached.exists());
    }

    /** General settings: the auto-upgrade switch shows its word and keeps the user's choice. */
    @Test
    public void generalSettingsKeepTheAutoUpgradeChoice() {
        Activity general = Robolectric.buildActivity(com.jd.b2b.activity.CommonSettingsActivity.class).setup().get();
        android.widget.ToggleButton upgrade = general.findViewById(R.id.app_upgrade_switch);
        // The switch starts on; one tap shows off and stores false under the app_auto_upgrade
        // preference.
        assertEquals("自动升级：开", upgrade.getText().toString());
        upgrade.performClick();
        assertEquals("自动升级：关", upgrade.getText().toString());
        assertFalse(com.weltetia.common.utils.PreferenceUtil.getBoolean("app_auto_upgrade"));
    }

    @Test
    public void authenticatingAShopNotYetCertifiedOpensTheForm() throws Exception {
        login();
        final AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // The fragment appears only after the shop's certification status comes back; for a shop
        // not yet certified it is the input form.
        waitUntil(() -> auth.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AuthInputFragment);
        ShadowLooper.idleMainLooper();
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(auth);
        // The form must ask for region, detailed address, verification code, account manager and
        // show its submit button.
        assertTrue(seen, seen.contains("请选择所在地区") && seen.contains("请填写详细地址") && seen.contains("验证码")
                && seen.contains("关联客户经理") && seen.contains("提交"));
    }

    /** The signed-in user's Me page, its menu and header loaded. */
    private static MeActivity mePage() throws Exception {
        // Returns only after the header shows the shop's address, so callers tap a fully loaded
        // menu.
        final MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitUntil(() -> BuySteps.screen(me).contains("建国路1号"));
        return me;
    }

    /** Taps the row or item of the screen titled so; returns the screen it starts. */
    private static Intent tap(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), title);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search by exact text that, unlike tappable, returns the text view itself.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Me page names the user's certified shop and keeps it as the shop worked in, so its items open their own screens. */
    @Test
    public void mePageNamesTheCertifiedShopWhoseItemsOpen() throws Exception {
        login();
        MeActivity me = mePage();
        // Loading the Me page must have recorded the certified shop as the one worked in.
        assertTrue(JdAuthConfig.isHasBpin());
        assertEquals(MyCouponsListActivity.class.getName(), tap(me, "Coupons").getComponent().getClassName());
    }

    /** The settings from the Me page list their rows, which open their screens; the account header shows the user. */
    @Test
    public void settingsListTheirRowsAndTheAccount() throws Exception {
        login();
        MeActivity me = mePage();
        // The header's left icon opens the settings screen.
        me.findViewById(R.id.left_icon).performClick();
        Activity settings = Robolectric.buildActivity(SettingsAndAccountManagerActivity.class,
                Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(AptitudeListActivity.class.getName(), tap(settings, "VAT qualifications").getComponent().getClassName());
        assertEquals(ShopResourceActivity.class.getName(), tap(settings, "Shop papers").getComponent().getClassName());
        // The account header opens the account info screen, which must show the pin and the
        // nickname.
        settings.findViewById(R.id.account_header).performClick();
        Activity info = Robolectric.buildActivity(AccountInfoActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(BuySteps.screen(info), BuySteps.screen(info).contains("shopowner") && BuySteps.screen(info).contains("Shop Owner"));
    }

    /** The Me page's order items open the orders of their state: "To pay" the unpaid ones, "All orders" the tabbed order centre. */
    @Test
    public void meOrderItemsOpenTheOrdersOfTheirState() throws Exception {
        login();
        MeActivity me = mePage();
        Intent toPay = tap(me, "To pay");
        assertEquals(OrderCenterActivityNew.class.getName(), toPay.getComponent().getClassName());
        // To pay passes orderStatus=2 in its toParams.
        assertTrue(toPay.getStringExtra("toParams"), toPay.getStringExtra("toParams").contains("orderStatus=2"));
        assertEquals(OrderCenterTabActivity.class.getName(), tap(me, "All orders").getComponent().getClassName());
    }

    /** The Me page counts the orders to pay, and its member level leads to the member centre. */
    @Test
    public void mePageCountsTheOrdersToPayAndLeadsToTheMemberCentre() throws Exception {
        BuySteps.signIn();
        // These two back-end calls leave the user one unpaid order, which the count below must
        // show as 1.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        MeActivity me = mePage();
        // The count sits two levels above the To pay label, in the item that holds both.
        TextView count = (TextView) ((View) find(me.getWindow().getDecorView(), "To pay").getParent().getParent()).findViewById(R.id.order_count);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_jd_level_container).getVisibility());
        me.findViewById(R.id.me_jd_level_container).performClick();
        assertEquals(com.jd.b2b.me.vip.MemberCenterActivity.class.getName(), Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Me page's service entries open what sells near the shop, the training videos and the partners authorized. */
    @Test
    public void meServiceEntriesOpenTheirLists() throws Exception {
        login();
        MeActivity me = mePage();
        assertEquals(SellingNearGoodsListActivity.class.getName(), tap(me, "Selling near").getComponent().getClassName());
        assertEquals(LiveListActivity.class.getName(), tap(me, "Training videos").getComponent().getClassName());
        assertEquals(BeiquanListActiity.class.getName(), tap(me, "Authorized partners").getComponent().getClassName());
    }

    /** The Me page's "签到领京豆" opens this server's sign-in page, which signs the user in for today's beans and says so. */
    @Test
    public void signingInForBeansFromTheMePage() throws Exception {
        login();
        final MeActivity me = mePage();
        // The sign-in view starts a page whose url extra the test fetches itself; that fetch is
        // what records today's sign-on on the server.
        me.findViewById(R.id.sign_jdou_view).performClick();
        waitUntil(() -> Shadows.shadowOf(me).peekNextStartedActivity() != null);
        String page = new String(new URL(Shadows.shadowOf(me).getNextStartedActivity().getStringExtra("url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, server.store.signedOn.containsKey("shopowner") && page.contains("<h1>签到成功"));
    }

    /** The login screen's find-password link opens the sign-in service's page. */
    @Test
    public void theLoginScreensFindPasswordLinkOpensItsPage() throws Exception {
        Activity login = AppHost.start(LoginActivity.class.getName(), "");
        login.findViewById(R.id.dingdannum).performClick();
        // The view with id dingdannum is tapped, and the url extra of the screen it started is
        // fetched.
        String url = AppHost.follow(login).getIntent().getStringExtra("url");
        String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("<title>找回密码</title>"));
    }

    /** Signed in while its shop has no papers yet, the main frame asks the user to hand them in. */
    @Test
    public void signingInWithoutShopPapersAsksForThem() throws Exception {
        // The main frame is built before sign-in, so it is already running when the sign-in and
        // its follow-up answers arrive.
        Activity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        login();
        Intent asked = null;
        String started = "";
        // the sign-in, its shops and the first-login check answer in turn, behind the main frame's own requests: a slow machine waits longer
        for (int i = 0; i < 1800 && asked == null; i++) {
            BuySteps.idle();
            for (Intent next; (next = Shadows.shadowOf(frame).getNextStartedActivity()) != null; ) {
                started += next.getComponent() + " ";
                asked = ShopResourceTipsDialog.class.getName().equals(next.getComponent().getClassName()) ? next : asked;
            }
        }
        // On failure the message lists every screen started and the last toast, so a missing
        // prompt can be traced.
        assertTrue("started: " + started + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), asked != null);
        // the prompt's title comes first, then its message and its two buttons
        String seen = BuySteps.seen(Robolectric.buildActivity(ShopResourceTipsDialog.class, asked).setup().get());
        // The prompt's text must open with its title and greeting and close with its two buttons:
        // look later, then complete the shop's papers.
        assertTrue(seen, seen.startsWith("提示\n您好") && seen.endsWith("稍后再看\n完善店铺资料\n"));
    }
}
