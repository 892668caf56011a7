/*
 * Robolectric tests for the older browse screens, driven through AppHost and BuySteps: each test
 * signs in, starts an activity by class name with a semicolon-separated parameter string, and
 * polls the screen's text with waitFor until an expected goods name shows. After that the tests
 * click views by id and wait again, then assert on the text or on its order, where each name is
 * followed by its price. Filter windows are looked up by fragment tag on the activity's fragment
 * manager, so an idle has to come between the click that opens one and the lookup. One test checks
 * only that the parabolic cart animation leaves the decor view with as many layers as before.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older browse screens of com.jd.b2b.activity: home floors and sign-in, category tree, goods list
 * with its sorts and filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OldBrowseJobsTest {

    /** Runs the app until the screen shows the text, and gives the screen's texts. */
    static String waitFor(Activity activity, String text) throws Exception {
        // The text starts empty, so the loop always reads the screen at least once. After 200
        // rounds it gives up and returns whatever was read last, so callers must still assert on
        // the result.
        String screen = "";
        for (int i = 0; i < 200 && !screen.contains(text); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(activity);
        }
        return screen;
    }

    @Test
    public void cartFlightsTakeTheirLayersAwayWhenTheyLand() {
        // A plain Activity is enough to host the flights. Counting the decor view's children
        // before and after shows whether each flight removed the layer it added.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        int layers = decor.getChildCount();
        // The two calls use both target forms: the first gives the end point as a coordinate pair,
        // the second gives it as a view.
        com.jd.b2b.util.ParabolicAnimation.startAnim(page, new ImageView(page), new int[]{600, 40}, new int[]{100, 500});
        com.jd.b2b.util.ParabolicAnimation.startAnim(page, new ImageView(page), decor.getChildAt(0), new int[]{100, 500});
        // One second of main-looper time is taken to be long enough for both flights to land.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(layers, decor.getChildCount());
    }

    @Test
    public void categoryTreeShowsGoodsOfTheFirstGroup() throws Exception {
        BuySteps.signIn();
        Activity menu = AppHost.start("com.jd.b2b.activity.NewMenulistActivity", "");
        // Waiting for the last goods name of the first group makes sure the goods list has filled,
        // not just the group names.
        String screen = waitFor(menu, "Sparkling water");
        assertTrue(screen, screen.contains("Drinks") && screen.contains("Snacks")
                && screen.contains("Mineral water 550ml x24") && screen.contains("Sparkling water 330ml x24"));
    }

    @Test
    public void goodsListSortsByPriceBothWays() throws Exception {
        BuySteps.signIn();
        Activity list = AppHost.start("com.jd.b2b.activity.GoodsListActivity",
                "toFunc=one.queryskusBycid;toParams=page=1,pagesize=10,cid=1;title=Drinks");
        waitFor(list, "Sparkling water");
        // The price header is clicked three times. The assertions fix only the second click as
        // highest-first and the third as lowest-first, so the first click just moves the sort
        // state along.
        list.findViewById(R.id.tv_price).performClick();
        waitFor(list, "Sparkling water");
        list.findViewById(R.id.tv_price).performClick();
        String down = waitFor(list, "Orange juice");
        // startsWith checks the order as well as presence: the screen's texts are joined by
        // newlines, each name followed by its price.
        assertTrue(down, down.startsWith("Orange juice 1L x12\n59.90\nApple juice"));
        list.findViewById(R.id.tv_price).performClick();
        String up = waitFor(list, "Mineral water");
        assertTrue(up, up.startsWith("Mineral water 550ml x24\n28.80\nSparkling water"));
    }

    @Test
    public void homeFloorsAndBenefitList() throws Exception {
        BuySteps.signIn();
        Activity home = AppHost.start("com.jd.b2b.activity.NewHomeActivity", "");
        String screen = waitFor(home, "Butter biscuits");
        assertTrue(screen, screen.contains("Drinks") && screen.contains("Snacks")
                && screen.contains("Butter biscuits 200g x20") && screen.contains("更多"));
        home.findViewById(R.id.more_text).performClick();
        // AppHost.follow gives the activity that the click on the "more" text started, which must
        // be the benefit list.
        Activity benefit = AppHost.follow(home);
        String list = waitFor(benefit, "Butter biscuits");
        assertTrue(list, benefit instanceof BenefitRecomendActivity
                && list.contains("Mineral water 550ml x24  ¥28.80") && list.contains("Butter biscuits 200g x20  ¥88.00"));
    }

    @Test
    public void goodsListFilterByPriceRange() throws Exception {
        BuySteps.signIn();
        Activity list = AppHost.start("com.jd.b2b.activity.GoodsListActivity",
                "toFunc=one.queryskusBycid;toParams=page=1,pagesize=10,cid=1;title=Drinks");
        waitFor(list, "Sparkling water");
        list.findViewById(R.id.tv_filter).performClick();
        // The filter is a DialogFragment and is only added after this idle, so looking up its tag
        // any earlier would give null.
        BuySteps.idle();
        android.app.DialogFragment filter = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("FilterDialogFragment");
        // a range typed the wrong way round is turned over
        ((android.widget.EditText) filter.getView().findViewById(R.id.minprice)).setText("60");
        ((android.widget.EditText) filter.getView().findViewById(R.id.maxprice)).setText("40");
        // The range is typed as 60 to 40. The expected list keeps the juices at 59.90 and 56.50
        // and drops mineral water at 28.80, which shows the range was applied as 40 to 60.
        filter.getView().findViewById(R.id.confirm_btn).performClick();
        String screen = waitFor(list, "Orange juice");
        assertTrue(screen, screen.startsWith("Orange juice 1L x12\n59.90\nApple juice 1L x12\n56.50")
                && !screen.contains("Mineral water"));
    }

    @Test
    public void goodsListFilterByBrandFromTheWholeList() throws Exception {
        BuySteps.signIn();
        Activity list = AppHost.start("com.jd.b2b.activity.GoodsListActivity",
                "toFunc=one.queryskusBycid;toParams=page=1,pagesize=10,cid=1;title=Drinks");
        waitFor(list, "Sparkling water");
        list.findViewById(R.id.tv_filter).performClick();
        BuySteps.idle();
        android.app.DialogFragment filter = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("FilterDialogFragment");
        android.widget.GridView hot = (android.widget.GridView) filter.getView().findViewById(R.id.brand);
        // The hot brand grid must hold exactly three entries, so position 2 below is its last
        // entry.
        assertTrue(String.valueOf(hot.getCount()), hot.getCount() == 3);
        // the last hot entry opens the whole brand list, sorted by initials; a tap right after
        // another is taken as a double tap
        Thread.sleep(600);
        hot.performItemClick(null, 2, 2);
        BuySteps.idle();
        android.app.DialogFragment whole = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("WholeBrandDialogFragment");
        android.widget.ListView brands = (android.widget.ListView) whole.getView().findViewById(R.id.brand_list);
        // Position 1 of the whole brand list is picked. The expected result is the same two juices
        // as the price filter gives.
        brands.performItemClick(null, 1, 1);
        // The whole brand window is confirmed before the filter window, the inner one first, so
        // the pick reaches the filter before the filter is applied.
        whole.getView().findViewById(R.id.confirm_btn).performClick();
        filter.getView().findViewById(R.id.confirm_btn).performClick();
        String screen = waitFor(list, "Orange juice");
        assertTrue(screen, screen.startsWith("Orange juice 1L x12\n59.90\nApple juice 1L x12\n56.50")
                && !screen.contains("Mineral water"));
    }

    /** The filter and the whole brand list, open while the screen turns, are built again; a tap on the filter's background hides the keyboard. */
    @Test
    public void filterWindowsAreBuiltAgainWhenTheScreenTurns() throws Exception {
        BuySteps.signIn();
        Activity list = AppHost.start("com.jd.b2b.activity.GoodsListActivity",
                "toFunc=one.queryskusBycid;toParams=page=1,pagesize=10,cid=1;title=Drinks");
        waitFor(list, "Sparkling water");
        list.findViewById(R.id.tv_filter).performClick();
        BuySteps.idle();
        android.app.DialogFragment filter = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("FilterDialogFragment");
        Thread.sleep(600);
        ((android.widget.GridView) filter.getView().findViewById(R.id.brand)).performItemClick(null, 2, 2);
        BuySteps.idle();
        // recreate stands for the screen turning, with the whole brand window still open on top of
        // the filter.
        list.recreate();
        BuySteps.idle();
        // recreate does not return the new instance, so it is found as the resumed activity in the
        // lifecycle monitor and must differ from the old one.
        Activity turned = (Activity) androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).iterator().next();
        assertTrue(turned != list && turned.getFragmentManager().findFragmentByTag("WholeBrandDialogFragment") != null);
        ((android.app.DialogFragment) turned.getFragmentManager().findFragmentByTag("FilterDialogFragment")).getView().performClick();
        BuySteps.idle();
    }

    @Test
    public void homeSignInCellSignsTheUserIn() throws Exception {
        BuySteps.signIn();
        Activity home = AppHost.start("com.jd.b2b.activity.NewHomeActivity", "");
        waitFor(home, "签到领京豆");
        // The sign-in label is found by its view tag "active1", not by id.
        android.widget.TextView label = (android.widget.TextView) home.getWindow().getDecorView().findViewWithTag("active1");
        assertTrue(label.getText().toString(), label.getText().toString().equals("签到领京豆"));
        ((android.view.View) label.getParent()).performClick();
        // This waits up to 100 rounds for the label to change to the qiandao string, which shows
        // that the sign-in answer came back.
        for (int i = 0; i < 100 && !label.getText().toString().equals(home.getString(R.string.qiandao)); i++) {
            BuySteps.idle();
        }
        assertTrue(label.getText().toString(), label.getText().toString().equals(home.getString(R.string.qiandao)));
    }
}
