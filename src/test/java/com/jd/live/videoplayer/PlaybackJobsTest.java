/*
 * Robolectric tests of the video playback screen that register fake media with ShadowMediaPlayer
 * for a URL under AppHost.backend(), build PlaybackActivity (and, in one test,
 * PlaybackLandActivity) with a "url" extra, then advance the main looper by fixed amounts of
 * virtual time and read the SydeDexVideoView's playing state and the controller's views. Each test
 * registers the URL's media, its error schedule or its exception before the activity is built,
 * because the shadow player looks up that data source when the page loads it. The times in the
 * asserts follow from the registered durations and from the page's own retry and reconnect delays.
 */
package com.jd.live.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.live.R;
import com.jd.live.videoplayer.playback.PlaybackActivity;
import com.jd.live.videoplayer.playback.PlaybackLandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tv.sydedex.media.example.widget.media.SydeDexVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live player's playback screen, run in the app. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    @Test
    public void playbackPlaysTheVideoToItsEnd() throws Exception {
        String video = "http://" + AppHost.backend() + "/playback/301.mp4";
        // MediaInfo(2000, 10) gives a 2000 ms video that takes 10 ms to prepare, so the playing
        // check falls at 100 ms and the finished check past 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 10));
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, new Intent()
                .putExtra("url", video).putExtra("title", "Shelf tips").putExtra("anchorNick", "Ann")).setup().get();
        SydeDexVideoView view = playback.findViewById(R.id.jdvideo_videoview);
        // 100 ms of looper time covers the 10 ms preparation, so playback and the control bar are
        // already up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(view.isPlaying());
        assertEquals(View.VISIBLE, playback.findViewById(R.id.controlLayout).getVisibility());
        assertEquals("Shelf tips", ((TextView) playback.findViewById(R.id.liveroom_title)).getText().toString());

        // Three more seconds carry the clock past the 2000 ms end, so completion has run and the
        // player has stopped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(view.isPlaying());
        // At completion the bar reads 1000 and the clock reads 00:00:02, which is the full 2000 ms
        // shown as hours, minutes and seconds.
        assertEquals(1000, ((SeekBar) playback.findViewById(R.id.mediacontroller_progress)).getProgress());
        assertEquals("00:00:02", ((TextView) playback.findViewById(R.id.time_current)).getText().toString());
    }

    @Test
    public void playbackErrorReloadsTheVideoTwoSecondsLater() throws Exception {
        String video = "http://" + AppHost.backend() + "/playback/302.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 10);
        // The shadow raises MEDIA_ERROR_UNKNOWN, with extra 0, 1500 ms into playback of this
        // one-minute video.
        info.scheduleErrorAtOffset(1500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, new Intent()
                .putExtra("url", video).putExtra("title", "Shelf tips")).setup().get();
        SydeDexVideoView view = playback.findViewById(R.id.jdvideo_videoview);
        // The error comes at 1.5 s; the page goes on running while it waits 2 s to load the video again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // At 2 s the error at 1.5 s has stopped playback, and the reload, due about 2 s after the
        // error, has not run yet.
        assertFalse(view.isPlaying());
        // By 4 s the reload near 3.5 s has prepared in 10 ms and is about half a second in, short
        // of the 1.5 s error offset again, so it plays.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(view.isPlaying());
    }

    @Test
    public void playbackOpenedOfflinePlaysOnceTheNetworkComes() throws Exception {
        // The connected network seen at the start is kept so it can be handed back after each
        // offline spell.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getActiveNetworkInfo();
        for (Class<? extends Activity> screen : Arrays.asList(PlaybackActivity.class, PlaybackLandActivity.class)) {
            // Each screen gets its own URL, so the exception and media registered for one screen
            // don't act on the other.
            String video = "http://" + AppHost.backend() + "/playback/" + screen.getSimpleName() + ".mp4";
            ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("no network"));
            // A null active network makes the page see no connection when it opens.
            shadowOf(manager).setActiveNetworkInfo(null);
            ActivityController<? extends Activity> page = Robolectric.buildActivity(screen, new Intent().putExtra("url", video)).setup();
            // Offline, each load fails until the reconnects run out.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            // Clearing the shadow's static state drops the registered IOException, so the same URL
            // can be given working media for the next load.
            ShadowMediaPlayer.resetStaticState();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 10));
            // The network is restored before the broadcast so the page finds a connection when it
            // handles CONNECTIVITY_ACTION.
            shadowOf(manager).setActiveNetworkInfo(mobile);
            page.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(screen.getSimpleName(), ((SydeDexVideoView) page.get().findViewById(R.id.jdvideo_videoview)).isPlaying());
            // The page is torn down before the next screen is built, so only one page is alive
            // when the next broadcast goes out.
            page.pause().stop().destroy();
        }
    }
}
