/*
 * Robolectric tests of the live player's room page and its comment list. The first test starts the
 * live host, whose returned port serves room messages, and registers the stream with
 * ShadowMediaPlayer so that the video can play. It then joins the same room as a second viewer
 * over an OkHttp WebSocket. It checks that a message this viewer sends appears in the page's list,
 * and that a comment posted through the page's UI handler is both shown and broadcast with the
 * page user's nickname. The second test builds the comment view on its own and checks that a span
 * survives into the rendered row.
 */
package com.jd.live.videoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.live.R;
import com.jd.live.videoplayer.live.BaseComment;
import com.jd.live.videoplayer.live.NewLivePlayActivity;
import com.jd.live.videoplayer.live.jingmai.JingMaiCommentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

import static org.junit.Assert.assertTrue;

/** The live player's room page, run in the app against the room message stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    /**
     * Polls up to 100 times; each round sleeps 50 ms of real time for network threads and then
     * advances the main looper 100 ms, so that posted and delayed UI work runs. The final call
     * fails the test if the condition never turned true.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /**
     * Matches a comment's content field exactly with equals, so a row that only contains the text
     * does not count.
     */
    private static boolean shows(ListView comments, String text) {
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            if (text.equals(((BaseComment) comments.getAdapter().getItem(i)).content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void liveRoomPlaysItsStreamAndExchangesComments() throws Exception {
        int messages = AppHost.live();
        String stream = "http://" + AppHost.backend() + "/live/9002.m3u8";
        // MediaInfo(60000, 10) gives the shadow player a 60 s stream that takes 10 ms to prepare;
        // the data source must match the pullUrl extra exactly.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        NewLivePlayActivity room = Robolectric.buildActivity(NewLivePlayActivity.class, new Intent()
                .putExtra("liveId", "9002").putExtra("pullUrl", stream).putExtra("nickName", "Ann")).setup().get();
        SydeDexVideoView video = room.findViewById(R.id.live_video_view);
        waitUntil(video::isPlaying);

        // OkHttp calls onMessage on its own thread, so frames are handed to the test thread
        // through a blocking queue.
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("http://127.0.0.1:" + messages + "/live/room?roomId=9002").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                seen.add(text);
            }
        });
        // Gives the second socket time to connect and join before its first message is sent.
        Thread.sleep(300);
        other.send("{\"roomId\":\"9002\",\"body\":{\"type\":\"viewer_send_message\",\"name\":\"Bob\",\"content\":\"fresh?\"}}");
        ListView comments = room.findViewById(R.id.jm_live_comment_layout).findViewById(R.id.chat_list);
        waitUntil(() -> shows(comments, "fresh?"));

        // Feeds "very" through the same handler message the page uses to send a comment;
        // idleMainLooper then runs it on the main looper before the check.
        room.getUIMainHandler().obtainMessage(NewLivePlayActivity.Msg.MSG_MOVE_COMMENTS, "very").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(comments, "very"));
        // Skips frames until one contains "very", waiting up to 5 s for each; if nothing arrives,
        // sent is null and the message shows "null".
        String sent = seen.poll(5, TimeUnit.SECONDS);
        while (sent != null && !sent.contains("very")) {
            sent = seen.poll(5, TimeUnit.SECONDS);
        }
        // The broadcast must carry the nickName extra given to the page.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("Ann"));
        // 1000 is the normal WebSocket close code.
        other.close(1000, "bye");
    }

    /** A styled message keeps its style in the room's comment list. */
    @Test
    public void styledCommentKeepsItsStyle() {
        // Built straight on the application context, with no activity around it.
        JingMaiCommentView comments = new JingMaiCommentView(RuntimeEnvironment.getApplication());
        SpannableString styled = new SpannableString("fresh tea");
        // Bolds "fresh", characters 0 to 5, with an exclusive span.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        comments.sendUserMsg("Ann", styled);
        ListView list = comments.findViewById(R.id.chat_list);
        // Builds the first row with no view to reuse; endsWith allows the row to put the sender's
        // name before the message.
        CharSequence shown = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.jm_comment_text)).getText();
        assertTrue(shown.toString(), shown.toString().endsWith("fresh tea")
                && ((Spanned) shown).getSpans(0, shown.length(), StyleSpan.class).length == 1);
    }
}
