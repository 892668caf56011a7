/*
 * Three Robolectric tests with native graphics open live pages the way the app does. The open
 * helper runs the loading page for an activity id, waits for it to finish, checks which page it
 * started and builds that page from the started intent. The built controller is kept in room so
 * that closeRoom can pause, stop and destroy it after each test. The checks then read drawn
 * pixels, loaded drawables, or the floating window's views and removal.
 */
package com.jd.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;
import com.jd.b2b.me.live.liblive.pages.livewindow.FloatLiveVedio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pictures that the live screens draw over their black video show on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveCornerPictureTest {
    /**
     * Set by open and torn down in closeRoom. It stays null when a test fails before open builds a
     * page, which the null check covers.
     */
    private ActivityController<?> room;

    @After
    public void closeRoom() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** Opens live activity id through its loading page, as the Story tab's link does, and builds the page it goes to. */
    private <T extends Activity> T open(String activityId, Class<T> page) throws Exception {
        AppHost.backend();
        AppHost.live();
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", activityId)).setup().get();
        // Polls up to 100 times: it sleeps 50 ms of real time, then advances the main looper by
        // 100 ms so that work posted from other threads runs. The wait is capped at about 5 s.
        for (int i = 0; i < 100 && !loading.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
        // Fails at once if the loading page started a different page from the one the caller
        // expects, before anything is built.
        assertEquals(page.getName(), next.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(page, next).setup();
        room = opened;
        return opened.get();
    }

    /** The screen's colour at the middle of view, as the screen draws it. */
    private static int drawnAt(View view) {
        View screen = view.getRootView();
        // Draws the whole root view into an ARGB_8888 bitmap, so whatever lies under or over the
        // view counts in the colour read.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Samples the pixel at the view's centre in window coordinates; for a 40 by 40 view at
        // (10, 20) that is (30, 40).
        return picture.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    @Test
    public void recordingsCornerPictureShowsOnItsBlackVideo() throws Exception {
        LiveHistoryActivity recording = open("304", LiveHistoryActivity.class);
        ShadowLooper.idleMainLooper();
        View corner = recording.findViewById(R.id.image_close);
        assertTrue(corner.isShown());
        int colour = drawnAt(corner);
        // The channel sum must exceed 480, an average above 160 per channel, so a light picture
        // passes and one lost in the black does not.
        assertTrue(Integer.toHexString(colour), Color.red(colour) + Color.green(colour) + Color.blue(colour) > 3 * 160);
    }

    @Test
    public void roomPointsAtItsBagsFirstGoodsWithTheHand() throws Exception {
        LivePlayActivity play = open("301", LivePlayActivity.class);
        ImageView hand = play.findViewById(R.id.view_stickview_hand);
        // Up to 40 passes of a 50 ms sleep plus 50 ms of looper time, about 2 s, waiting for the
        // hand to get a drawable.
        for (int i = 0; i < 40 && hand.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // the hand is a GIF, which Glide decodes as one
        assertTrue(play.findViewById(R.id.view_stickview).isShown() && hand.isShown() && hand.getDrawable() != null);
    }

    @Test
    public void floatingLiveWindowsCloseCarriesItsWord() throws Exception {
        LivePlayActivity play = open("301", LivePlayActivity.class);
        // a goods tapped in the bag sends the video to the floating window over the goods' page
        play.showFloatVedioview();
        // Runs the main looper 300 ms ahead so the floating window gets added before the window
        // manager is searched.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        FloatLiveVedio window = null;
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // Scans every root view the window manager holds and keeps the last one that is a
        // FloatLiveVedio.
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name) instanceof FloatLiveVedio) {
                window = (FloatLiveVedio) windows.getRootView(name);
            }
        }
        ImageView close = window.image_close;
        // over the video, inside the small window
        assertTrue(close.getHeight() > 0 && close.getBottom() <= window.getHeight());
        // Robolectric's record of the resource a drawable was made from must name
        // live_close_button.
        assertEquals(R.drawable.live_close_button, Shadows.shadowOf(close.getDrawable()).getCreatedFromResId());
        close.performClick();
        ShadowLooper.idleMainLooper();
        // Once the click's work has run, the close view is no longer attached, because the
        // floating window it sits in has been removed.
        assertTrue(!close.isAttachedToWindow());
    }
}
