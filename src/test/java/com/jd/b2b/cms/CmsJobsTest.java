/*
 * Starts the CMS home and channel screens through AppHost and checks their rendered text by
 * polling the screen. It then checks that a Back key press finishes the channel screen. waitFor is
 * the shared wait: each test starts a screen, waits for one piece of text, then asserts further
 * text or behaviour.
 */
package com.jd.b2b.cms;

import android.app.Activity;
import android.view.KeyEvent;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The CMS pages' jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CmsJobsTest {

    /**
     * Idles up to 100 times until the screen's text contains the given text. The assertion message
     * is the whole screen text, so a failure shows what was rendered.
     */
    private static void waitFor(Activity activity, String text) throws Exception {
        for (int i = 0; i < 100 && !BuySteps.screen(activity).contains(text); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(activity), BuySteps.screen(activity).contains(text));
    }

    @Test
    public void homeShowsAFloorForEachCategory() throws Exception {
        Activity home = AppHost.start("com.jd.b2b.cms.activity.HomeCMSActivity", "");
        waitFor(home, "Household");
        assertTrue(BuySteps.screen(home).contains("Drinks"));
    }

    @Test
    public void channelShowsEachCategoryWithItsGoods() throws Exception {
        // The argument string, with semicolon-separated key=value pairs and one value that itself
        // holds activityId=77, is handed to AppHost as it stands.
        Activity channel = AppHost.start("com.jd.b2b.cms.activity.ChannelCMSActivity", "title=Weekly picks;toParams=activityId=77");
        waitFor(channel, "Mineral water 550ml x24");
        assertTrue(BuySteps.screen(channel).contains("Weekly picks"));
        assertTrue(BuySteps.screen(channel).contains("Snacks"));
    }

    @Test
    public void backKeyLeavesTheChannel() throws Exception {
        Activity channel = AppHost.start("com.jd.b2b.cms.activity.ChannelCMSActivity", "title=Weekly picks;toParams=activityId=77");
        waitFor(channel, "Weekly picks");
        // A full Back press is sent as a down event followed by an up event. isFinishing then
        // shows that the screen closed itself.
        channel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        channel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(channel.isFinishing());
    }
}
