/*
 * Six Robolectric tests open browse, account, live and chat screens and check their layout, text
 * and state. Most waits go through waitUntil, which calls BuySteps.idle until a condition holds
 * and then asserts it. Positions are compared as onScreen rectangles. Screens open either through
 * AppHost.start and AppHost.follow, or are built with Robolectric after AppHost.backend or
 * AppHost.pictures. The live test destroys its page itself at the end.
 */
package com.jd.b2b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.b2b.helpcenter.activity.FaqSearchActivity;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.lib.icssdk.ui.activity.ActivityPictureGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse, account, live and chat screens show their figures beside their words and every row and control. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFiguresAndControlsTest {

    /**
     * Checks done before each of up to 300 idle passes and once more after the loop, so a
     * condition that never holds fails the assertion instead of returning quietly. done runs at
     * least twice.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            BuySteps.idle();
        }
        assertTrue(done.call());
    }

    /**
     * Screen bounds from the view's location plus its size; a 100 by 50 view at (10, 20) gives
     * (10, 20, 110, 70).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The recommendation history: title bar on top, each list with its goods' pictures, no page to load after the last. */
    @Test
    public void historyListStandsUnderItsTitleWithItsGoodsPictures() throws Exception {
        Activity history = AppHost.start("com.jd.b2b.recommend.BtrHistoryListActivity", "");
        RecyclerView lists = history.findViewById(R.id.btr_history_recyclerview);
        // Waits for exactly two bound rows before reading positions or row contents.
        waitUntil(() -> lists.getChildCount() == 2);
        // The title's bottom must not fall below the list's top, so no part of the list sits under
        // the title bar.
        assertTrue(onScreen(history.findViewById(R.id.tv_title_model_text)).bottom <= onScreen(lists).top);
        // Only two items in the adapter means no extra loading row follows the last list.
        assertEquals(2, lists.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // In each row the second goods picture must show and the third must not.
            assertTrue(lists.getChildAt(i).findViewById(R.id.iv_btr_history_goods2).isShown());
            assertFalse(lists.getChildAt(i).findViewById(R.id.iv_btr_history_goods3).isShown());
        }
    }

    /** Passing a clerk: the identity boxes have their words, coloured by the one chosen, and the typed remark is kept. */
    @Test
    public void passingAClerkKeepsTheIdentityAndRemarkChosen() throws Exception {
        BuySteps.signIn();
        Activity shops = AppHost.start(MyShopActivity.class.getName(), "");
        // Waits for 建国路1号 on the shop page before the shop_manage click.
        waitUntil(() -> BuySteps.screen(shops).contains("建国路1号"));
        shops.findViewById(R.id.shop_manage).performClick();
        Activity staff = AppHost.follow(shops);
        waitUntil(() -> BuySteps.screen(staff).contains("shopclerk"));
        staff.findViewById(R.id.item_auth_pass).performClick();
        BuySteps.idle();
        View dialog = ((DialogFragment) ((FragmentActivity) staff).getSupportFragmentManager().getFragments().get(0)).getView();
        String seen = BuySteps.seen(dialog);
        // Both identity boxes and both buttons must appear in this order in the dialog's text.
        assertTrue(seen, seen.contains("店长\n店员") && seen.contains("取消\n确定"));
        EditText remark = dialog.findViewById(R.id.remark_val);
        // The remark field must be wider than 150 dp; at a density of 2 that means more than 300
        // px.
        assertTrue(remark.getWidth() + " px", remark.getWidth() > remark.getResources().getDisplayMetrics().density * 150);
        remark.setText("Morning shift");
        CheckBox first = dialog.findViewById(R.id.checkBox1);
        first.performClick();
        // After checkBox1 is clicked it takes the select colour, while checkBox2 keeps the
        // unselect colour.
        assertEquals(staff.getResources().getColor(R.color.checkBox_select_color), first.getCurrentTextColor());
        assertEquals(staff.getResources().getColor(R.color.checkBox_unselect_color),
                ((CheckBox) dialog.findViewById(R.id.checkBox2)).getCurrentTextColor());
        dialog.findViewById(R.id.button2).performClick();
        // Polls the back end's clerk list for shopowner until it holds the typed remark, followed
        // somewhere later by "right":1; the dotall flag lets the match span lines.
        waitUntil(() -> BuySteps.call("one.sonRoler", "{\"operate\":\"7\",\"bpin\":\"shopowner\"}")
                .matches("(?s).*\"remark\":\"Morning shift\".*\"right\":1.*"));
    }

    /** The FAQ search lists every hit, under the searched word and its cancel. */
    @Test
    public void faqSearchShowsEveryHit() throws Exception {
        AppHost.backend();
        FaqSearchActivity screen = Robolectric.buildActivity(FaqSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("order");
        screen.findViewById(R.id.btn_search).performClick();
        // The results are the second fragment, so the wait is for more than one fragment.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 1);
        View result = screen.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView hits = result.findViewById(R.id.recyclerview_faq);
        waitUntil(() -> hits.getChildCount() == 2);
        // The second hit ending within the list's height means both hits fit without scrolling.
        assertTrue(hits.getChildAt(1).getBottom() <= hits.getHeight());
        String seen = BuySteps.seen(result);
        // The searched word, 取消 and both questions must appear in this order with nothing between
        // them.
        assertTrue(seen, seen.contains("order\n取消\nHow do I cancel an order?\nWhere can I see my orders?"));
    }

    /** A live recording's bag keeps clear of 关闭 while the mobile-data question is up and after 取消. */
    @Test
    public void recordingsBagKeepsClearOfClose() throws Exception {
        AppHost.backend();
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", "304")).setup().get();
        waitUntil(loading::isFinishing);
        org.robolectric.android.controller.ActivityController<LiveHistoryActivity> room = Robolectric.buildActivity(
                LiveHistoryActivity.class, Shadows.shadowOf(loading).getNextStartedActivity()).setup();
        LiveHistoryActivity history = room.get();
        // Waits until the latest alert dialog, the mobile-data question, is showing before
        // positions are compared.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        View bag = history.findViewById(R.id.img_live_bag);
        View close = history.findViewById(R.id.jm_live_title_right_close);
        assertTrue(bag.isShown() && close.isShown());
        assertFalse(Rect.intersects(onScreen(bag), onScreen(close)));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // 取消 may be the positive or the negative button. The positive one is checked by its text,
        // and the negative one is used otherwise.
        View cancel = question.getButton(AlertDialog.BUTTON_POSITIVE);
        if (!"取消".contentEquals(((TextView) cancel).getText())) {
            cancel = question.getButton(AlertDialog.BUTTON_NEGATIVE);
        }
        cancel.performClick();
        BuySteps.idle();
        assertFalse(question.isShowing());
        assertFalse(Rect.intersects(onScreen(bag), onScreen(close)));
        // Destroyed here because this class has no @After step to tear the page down.
        room.pause().stop().destroy();
    }

    /** Each training video's read count stands beside its word. */
    @Test
    public void trainingVideosReadCountHasItsWord() throws Exception {
        AppHost.backend();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, new Intent().putExtra("title", "直播")).setup().get();
        waitUntil(() -> BuySteps.seen(list).contains("1203"));
        // Once 1203 shows, 阅读 must stand directly before it.
        assertTrue(BuySteps.seen(list), BuySteps.seen(list).contains("阅读\n1203"));
    }

    /** The chat gallery with nothing picked asks for a picture on 发送 and 预览; its labels keep their words. */
    @Test
    public void galleryAsksForAPictureWhenNoneIsPicked() throws Exception {
        AppHost.pictures();
        ActivityPictureGallery gallery = Robolectric.buildActivity(ActivityPictureGallery.class).setup().get();
        GridView grid = gallery.findViewById(R.id.picture_grid);
        // Waits for the grid to hold two pictures, so the toasts come from taps with pictures
        // present but none picked.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        gallery.findViewById(R.id.firstRightText).performClick();
        // ShadowToast gives the text of the latest toast, so each assertion sees the toast from
        // the tap just before it.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.picture_preview).performClick();
        assertEquals("请选择要预览的图片", ShadowToast.getTextOfLatestToast());
        assertEquals("预览", ((TextView) gallery.findViewById(R.id.picture_preview)).getText().toString());
    }
}
