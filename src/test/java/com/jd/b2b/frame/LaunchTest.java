/*
 * Walks a first start from the splash screen through the privacy and guide screens to the main
 * frame, checking each step by the intent that the previous screen started. It then clicks through
 * the frame's five tabs. Two more tests drive the frame's embedded screens directly: they open
 * screens over a tab with startSubActivity, close them with finishFromChild and press Back. Tabs
 * are found by their type, not by id.
 */
package com.jd.b2b.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.jd.b2b.R;
import com.jd.b2b.activity.GuideActivity;
import com.jd.b2b.activity.LaunchPrivacyActivity;
import com.jd.b2b.activity.MeActivity;
import com.jd.b2b.activity.SplashActivity;
import com.jd.b2b.category.pages.categorys.NewMenulistActivity;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.shoppingcart.ShoppingCartActivity;
import com.jd.b2b.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: splash, privacy consent and guide on a first start, then the main frame's tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Asserts that the last screen started the expected class, then builds that class with the
     * same intent so its extras reach it. If nothing was started, getNextStartedActivity gives
     * null and the call fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Depth-first collection in tree order, so tabs.get(0) is the first TabBarButton found in the
     * view tree.
     */
    private static void collectTabs(View view, List<RadioButton> tabs) {
        if (view instanceof TabBarButton) {
            tabs.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    @Test
    public void firstStartLeadsThroughConsentAndGuideToTheTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by six seconds, so the splash screen's timed work runs
        // before its started intent is read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        LaunchPrivacyActivity privacy = next(splash, LaunchPrivacyActivity.class);
        privacy.findViewById(R.id.privacy_agree).performClick();
        GuideActivity guide = next(privacy, GuideActivity.class);
        guide.findViewById(R.id.guide_enter).performClick();
        MainFrameActivity frame = next(guide, MainFrameActivity.class);

        List<RadioButton> tabs = new ArrayList<RadioButton>();
        collectTabs(frame.getWindow().getDecorView(), tabs);
        assertEquals(5, tabs.size());
        assertEquals("首页", tabs.get(0).getText().toString());
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        Class<?>[] screens = {HomeActivity.class, NewMenulistActivity.class, WebViewActivity.class, ShoppingCartActivity.class, MeActivity.class};
        // Visits tabs 1 to 4 and ends back on 0, so each tab is entered from another one and the
        // home tab is checked after it has been left.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.get(i).performClick();
            ShadowLooper.idleMainLooper();
            // screens is indexed by tab position, so tab i must show screens[i].
            assertEquals(screens[i], frame.getLocalActivityManager().getCurrentActivity().getClass());
            assertTrue(tabs.get(i).isChecked());
        }
    }

    @Test
    public void backClosesScreensOpenedInTheFrameThenGoesHomeThenLeaves() {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        LocalActivityManager manager = frame.getLocalActivityManager();
        frame.showTab(1);
        // Tab 1's screen is the root that the opened screen must return to.
        Activity categoryRoot = manager.getCurrentActivity();
        frame.startSubActivity(new Intent(frame, GuideActivity.class));
        Activity opened = manager.getCurrentActivity();
        assertTrue(opened instanceof GuideActivity);
        // finishFromChild is the frame's handling of an embedded screen that finishes; the tab's
        // root must become current again.
        frame.finishFromChild(opened);
        assertSame(categoryRoot, manager.getCurrentActivity());
        // With nothing opened over the tab, Back switches to the home tab and does not close the
        // frame.
        frame.onBackPressed();
        assertTrue(manager.getCurrentActivity() instanceof HomeActivity);
        assertTrue(!frame.isFinishing());
        // On the home tab, Back finishes the frame.
        frame.onBackPressed();
        assertTrue(frame.isFinishing());
    }

    /** A screen under the top one that closes itself leaves the stack; the top one stays shown, and Back leads past it. */
    @Test
    public void aScreenUnderTheTopClosingItselfLeavesTheTopShown() {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        LocalActivityManager manager = frame.getLocalActivityManager();
        frame.showTab(1);
        Activity categoryRoot = manager.getCurrentActivity();
        frame.startSubActivity(new Intent(frame, GuideActivity.class));
        Activity under = manager.getCurrentActivity();
        // A second screen opened over the first, so under is no longer the current one.
        frame.startSubActivity(new Intent(frame, GuideActivity.class));
        Activity top = manager.getCurrentActivity();
        // Closing the screen below must not change which screen is shown.
        frame.finishFromChild(under);
        assertSame(top, manager.getCurrentActivity());
        // Back from the top skips the closed screen and returns to the tab's root.
        frame.onBackPressed();
        assertSame(categoryRoot, manager.getCurrentActivity());
    }
}
