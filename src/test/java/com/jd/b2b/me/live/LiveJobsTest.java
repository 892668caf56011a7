package com.jd.b2b.me.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import tv.sydedex.media.example.widget.media.SydeDexVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    @Test
    public void liveRoomPlaysTheStreamAndSharesComments() throws Exception {
        int messages = AppHost.live();
        LivePlayActivity play = openRoom();

        // Another viewer in the room sees the comment that this viewer sends.
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("http://127.0.0.1:" + messages + "/live/room?roomId=9001").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                seen.add(text);
            }
        });
        Thread.sleep(300);
        play.getUIMainHandler().obtainMessage(LivePlayActivity.Msg.MSG_MOVE_COMMENTS, "好喝吗").sendToTarget();
        ShadowLooper.idleMainLooper();
        String comment = seen.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(comment), comment != null && comment.contains("好喝吗"));
        other.close(1000, "bye");
    }

    /** Opens live room 301 the way the app does (its loading page), and waits for its stream to play. */
    private static LivePlayActivity openRoom() throws Exception {
        String stream = "http://" + AppHost.backend() + "/live/9001.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", "301")).setup().get();
        waitUntil(loading::isFinishing);
        Intent room = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(stream, room.getStringExtra("pullUrl"));
        LivePlayActivity play = Robolectric.buildActivity(LivePlayActivity.class, room).setup().get();
        SydeDexVideoView video = play.findViewById(R.id.live_video_view);
        waitUntil(video::isPlaying);
        return play;
    }

    @Test
    public void liveListOpensTheVideoDetail() throws Exception {
        AppHost.backend();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent().putExtra("title", "直播")).setup().get();
        waitUntil(() -> row(list, "How to lay out a shelf") != null);
        row(list, "How to lay out a shelf").performClick();
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, opened).setup().get();
        waitUntil(() -> "How to lay out a shelf".equals(((TextView) detail.findViewById(R.id.text_title)).getText().toString()));
    }

    /** The shown row of the video with this title, or null. */
    private static View row(LiveListActivity list, String title) {
        RecyclerView videos = list.findViewById(R.id.loadmore_recycler_view);
        for (int i = 0; videos != null && i < videos.getChildCount(); i++) {
            TextView shown = videos.getChildAt(i).findViewById(R.id.text_vedio_title);
            if (shown != null && title.contentEquals(shown.getText())) {
                return videos.getChildAt(i);
            }
        }
        return null;
    }
}
