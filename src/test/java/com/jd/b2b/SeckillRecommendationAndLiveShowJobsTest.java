/*
 * Robolectric tests drive the seckill, recommendation, member banner and live-notice screens
 * through AppHost and BuySteps, then check what those screens show. The screens fill in
 * asynchronously, so every check runs through waitUntil, which idles the app between polls.
 * Lambdas cannot assign locals, so the recommendation and live-show tests share results across
 * polls through one-element arrays. Where a live show's start time is checked, the time read
 * before AppHost.backend() and the time read after the notice opens bound the minutes its booking
 * can fall in.
 */
package com.jd.b2b;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The seckill sessions, the system's recommendations, the member banner and a coming live show, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeckillRecommendationAndLiveShowJobsTest {

    /**
     * Polls the condition up to 200 times with a BuySteps.idle() between polls, then calls it once
     * more for the assertion, so a condition with a side effect runs that effect again, and one
     * still false fails the test.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            BuySteps.idle();
        }
        assertTrue(done.call());
    }

    /** The text of the first row's button on the seckill page of that session. */
    private static String button(ViewPager pager, int session) {
        // A page whose fragment has no view yet gives null here, and a missing view or button
        // gives "", so callers can poll on length or equality without null checks.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(session).getView();
        TextView button = page == null ? null : page.findViewById(R.id.button);
        return button == null ? "" : button.getText().toString();
    }

    @Test
    public void seckillOpensOnTheRunningSessionAndASessionToComeTakesReminders() throws Exception {
        BuySteps.signIn();
        BuySteps.awayFromTurn(2 * 3600000L);
        Activity seckill = AppHost.start("com.jd.b2b.home.activity.EveryDaySecKillActivity", "");
        ViewPager pager = seckill.findViewById(R.id.view_pager);
        ViewGroup tabs = seckill.findViewById(R.id.parent);
        // Both parts are needed: the adapter is set before the first session's page has its button
        // text.
        waitUntil(() -> pager.getAdapter() != null && button(pager, 0).length() > 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("抢购中", ((TextView) tabs.getChildAt(0).findViewById(R.id.state)).getText().toString());
        assertEquals("抢购", button(pager, 0));
        // Tapping the second tab moves to session 1, and waiting for 提醒我 also ensures that page's
        // view exists before the tap on the next line.
        tabs.getChildAt(1).performClick();
        waitUntil(() -> "提醒我".equals(button(pager, 1)));
        ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.button).performClick();
        waitUntil(() -> "取消提醒".equals(button(pager, 1)));
        // the reminder is kept: the session shows it when opened again
        Activity again = AppHost.start("com.jd.b2b.home.activity.EveryDaySecKillActivity", "");
        ViewPager pagerAgain = again.findViewById(R.id.view_pager);
        waitUntil(() -> pagerAgain.getAdapter() != null);
        ((ViewGroup) again.findViewById(R.id.parent)).getChildAt(1).performClick();
        waitUntil(() -> "取消提醒".equals(button(pagerAgain, 1)));
    }

    @Test
    public void recommendationsFromAnEmptyCartShowTheSystemsGoods() throws Exception {
        BuySteps.signIn();
        Activity detail = AppHost.start("com.jd.b2b.recommend.BtrDetailActivity", "btrId=502");
        android.support.v7.widget.RecyclerView list = detail.findViewById(R.id.btr_detail_recyclerview);
        // Holds the index of the first row of view type 2 and stays -1 until such a row appears;
        // for types 1, 2, 3 it ends at 1.
        int[] heading = {-1};
        waitUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // The heading[0] < 0 test keeps the first match, so later type-2 rows on any later
                // pass leave it unchanged.
                heading[0] = heading[0] < 0 && list.getAdapter().getItemViewType(i) == 2 ? i : heading[0];
            }
            return heading[0] >= 0;
        });
        // Copied into a final local for the next lambda, which needs the row straight after the
        // heading to be of type 3.
        final int after = heading[0];
        waitUntil(() -> list.getAdapter().getItemCount() > after + 1 && list.getAdapter().getItemViewType(after + 1) == 3);
    }

    @Test
    public void myActivitiesBannerShowsTheRecommendedBrandsAndOpensOne() throws Exception {
        BuySteps.signIn();
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        ViewPager banner = activities.findViewById(R.id.ad_banner_viewpager);
        // The first child of the banner's first page must hold a drawable, so the tap below lands
        // on an image that has loaded.
        waitUntil(() -> banner.getChildCount() > 0 && ((ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Robolectric only records the started intent, so the opened screen is checked by its
        // component's class name.
        assertEquals("com.jd.b2b.memberincentives.branddetail.BrandDetailActivity",
                Shadows.shadowOf(activities).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingLiveShowStartsWhenItIsBookedFor() throws Exception {
        // the show is booked an hour after the back end starts, so its time lies in the hour after one of these minutes
        long before = System.currentTimeMillis();
        // The time is read before the back end starts, so it bounds the booking from below.
        AppHost.backend();
        // the Story tab's room opens through the loading page
        Activity[] notice = {AppHost.start("com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity", "activityId=302")};
        // Each poll follows whatever the current activity started and stores it, until the notice
        // screen is reached.
        waitUntil(() -> (notice[0] = AppHost.follow(notice[0])).getClass().getSimpleName().equals("LiveNoticeActivity"));
        long after = System.currentTimeMillis();
        waitUntil(() -> {
            // Each minute from before through after gets one format of its time plus an hour,
            // capped at after. Example: before at second 30 and after 40 s later: the first step
            // formats before's minute, and the second step is capped at after, which lies in the
            // next minute, so both minutes are tried.
            for (long minute = before; minute < after + 60000L; minute += 60000L) {
                String start = new java.text.SimpleDateFormat("MM月dd日 HH:mm开播").format(new java.util.Date(Math.min(minute, after) + 3600000L));
                if (BuySteps.screen(notice[0]).contains(start)) {
                    return true;
                }
            }
            return false;
        });
    }
}
