/*
 * Tests the training video screens on a fixed 360×640dp xhdpi device: a replay row in the list's
 * third tab, and the detail screen's full-screen toggle. waitUntil polls a condition while
 * advancing the main looper, and shown looks for a visible text view. Together they drive the
 * pager tests, where off-screen pager pages also hold views with the same text. The full-screen
 * test rotates the device by changing qualifiers and then checks that the same activity instance
 * survives each turn.
 */
package com.jd.b2b.me.btblive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The training videos' jobs: the list's rows and the course's full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrainingVideoJobsTest {

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Each round sleeps 50 ms for background work and then runs 100 ms of main-looper tasks,
        // for up to 100 rounds, about 5 s of real time.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Re-checking after the loop makes a timeout fail the test instead of passing silently.
        assertTrue(done.call());
    }

    /** The text view of that text under root that shows on the screen (the pager's page in view), or null. */
    private static View shown(View root, String text) {
        int[] at = new int[2];
        root.getLocationInWindow(at);
        // The x check drops matches on the pager's off-screen pages. For example, on a 720px-wide
        // window, a page at x = 720 or x = -720 is skipped.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())
                && at[0] >= 0 && at[0] < root.getRootView().getWidth()) {
            return root;
        }
        // Searches depth-first through the children and returns the first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A replay in the New goods tab shows its mark, then its title and start time on the screen. */
    @Test
    public void newGoodsReplayShowsItsTitleAndTimeOnScreen() throws Exception {
        AppHost.backend();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        // More than two pages must exist before page index 2 can be selected.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        // Passing false jumps to the page without a scroll animation, so no animation frames need
        // to run.
        pager.setCurrentItem(2, false);
        View screen = list.getWindow().getDecorView();
        waitUntil(() -> shown(screen, "2025-04-18 19:30 开始") != null);
        View time = shown(screen, "2025-04-18 19:30 开始");
        ImageView mark = ((View) time.getParent()).findViewById(R.id.img_vedio_pic_decripty);
        // Waits until the mark has its picture and layout has settled, because a late image can
        // shift the row below it.
        waitUntil(() -> mark.getDrawable() != null && !mark.isLayoutRequested());
        int[] at = new int[2];
        time.getLocationInWindow(at);
        // The text's bottom edge, its top y plus its height, must lie within the window's height;
        // the message prints both values.
        assertTrue(at[1] + " of " + screen.getHeight(), at[1] + time.getHeight() <= screen.getHeight());
    }

    /** 全屏 turns the course to the whole screen with the button swapped, without rebuilding it; back returns it. */
    @Test
    public void trainingVideoTurnsFullScreenAndBack() throws Exception {
        AppHost.backend();
        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class,
                new Intent().putExtra("videoId", "501").putExtra("roomId", "")).setup();
        LiveDetailActivity detail = controller.get();
        ImageView button = detail.findViewById(R.id.btn_fullscreen);
        button.performClick();
        // The click only requests landscape; the rotation itself is simulated next.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // the device turns the screen
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame then proves that the controller kept the same activity rather than rebuilding
        // it for the new configuration.
        controller.configurationChange();
        assertSame(detail, controller.get());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.findViewById(R.id.layout_vedio).getLayoutParams().height);
        assertEquals(R.drawable.vedio_fullscreen_tosmall, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_titlebar_model).getVisibility());

        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(detail, controller.get());
        assertTrue(!detail.isFinishing());
        assertEquals(R.drawable.vedio_fullscreen, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_titlebar_model).getVisibility());
    }
}
