/*
 * Robolectric tests of the live SDK's room pages, each driven through the live host and the back
 * end set up by AppHost. One test follows a portrait room through its whole life. It exchanges
 * comments with a second viewer on an OkHttp WebSocket, shows a follow line, fills the list past
 * its limit, survives a scheduled stream error and a reload, and is then closed. The other tests
 * check that the landscape page's share grid reuses row views correctly. They also check that the
 * message channel connects by itself, and that a signed-in room raises a new alert on each network
 * drop and shows a room that has not started. Shared helpers poll the looper, search the view tree
 * for comments and buttons, and simulate a network drop.
 */
package com.jd.live.videoplayer;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.live.R;
import com.jd.live.videoplayer.live.LivePlayActivity;
import com.jd.live.videoplayer.live.LivePlayLandActivity;
import com.jd.live.videoplayer.live.VideoLiveLandActivity;
import com.jd.live.videoplayer.view.CommentDisplayView;
import com.jd.video.sdk.msginterface.MsgCallback;
import com.jd.video.sdk.msginterface.WebSocketInter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live SDK's room pages, run in the app against the back-end and room message stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkRoomJobsTest {
    /**
     * Same polling as elsewhere: up to 100 rounds of a 50 ms sleep plus 100 ms of main-looper
     * time, then a hard assert.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /** Whether the room's comment list shows a line with this text. */
    private static boolean shows(View room, String text) {
        // Looks up the list inside the content layout; a missing list counts as not shown, and
        // matching uses each item's toString with contains.
        ViewGroup content = room.findViewById(R.id.jdvideo_content_layout);
        ListView comments = content.findViewById(R.id.chat_list);
        for (int i = 0; comments != null && i < comments.getAdapter().getCount(); i++) {
            if (comments.getAdapter().getItem(i).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a Button whose label equals text exactly; returns null if there is
     * none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The network goes down; the page's alert must be up. */
    private static Dialog dropNetwork(VideoLiveLandActivity page) {
        // Robolectric does not broadcast connectivity changes by itself, so the test sends the
        // action and idles the looper so the page's receiver runs and raises its alert.
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The most recent dialog Robolectric recorded; the assertion requires it to be on screen
        // now.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        return alert;
    }

    @Test
    public void liveRoomPlaysItsStreamAndExchangesComments() throws Exception {
        int messages = AppHost.live();
        String stream = "http://" + AppHost.backend() + "/live/9101.m3u8";
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(600000, 10);
        // Schedules MEDIA_ERROR_UNKNOWN 30 s into the 600 s stream, which the reload check near
        // the end relies on.
        media.scheduleErrorAtOffset(30000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), media);
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("liveId", "9101")
                .putExtra("pullUrl", stream).putExtra("pin", "ann").putExtra("nickName", "Ann")).setup().get();
        SydeDexVideoView video = room.findViewById(R.id.jdvideo_videoview);
        waitUntil(video::isPlaying);

        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("http://127.0.0.1:" + messages + "/live/room?roomId=9101").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                seen.add(text);
            }
        });
        // Bob keeps asking until the page has signed in, joined the room and shows it.
        waitUntil(() -> other.send("{\"type\":\"chat_message\",\"from\":{\"pinmd5\":\"bob\"},\"body\":{"
                + "\"groupid\":\"9101\",\"type\":\"viewer_send_message\",\"nickName\":\"Bob\",\"content\":\"fresh?\"}}")
                && shows(room.getWindow().getDecorView(), "fresh?"));

        // Sends "very" as a SpannableString through a new BroadcastHandler bound to the room, the
        // message the page handles when sending a comment.
        new LivePlayActivity.BroadcastHandler(room).obtainMessage(LivePlayActivity.BroadcastHandler.MSG_SEND_COMMENTS,
                new SpannableString("very")).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(room.getWindow().getDecorView(), "very"));
        String sent = seen.poll(5, TimeUnit.SECONDS);
        while (sent != null && !sent.contains("very")) {
            sent = seen.poll(5, TimeUnit.SECONDS);
        }
        // The outgoing frame must name the room's group id, 9101.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"groupid\":\"9101\""));

        // A viewer who follows the anchor takes a line of the list too.
        other.send("{\"type\":\"chat_message\",\"from\":{\"pinmd5\":\"bob\"},\"body\":{"
                + "\"groupid\":\"9101\",\"type\":\"viewer_follow_anchor\",\"nickName\":\"Bob\"}}");
        // Waits for the fixed text the page shows for a follow event.
        waitUntil(() -> shows(room.getWindow().getDecorView(), "关注了主播"));

        // Past 130 comments the list still shows the newest one.
        ListView comments = room.findViewById(R.id.jdvideo_content_layout).findViewById(R.id.chat_list);
        // Walks up the parents of the chat list until it reaches the enclosing CommentDisplayView.
        View list = comments;
        while (!(list instanceof CommentDisplayView)) {
            list = (View) list.getParent();
        }
        // Feeds 150 strings through updateLayout, each ending in "line" and its index.
        for (int i = 0; i < 150; i++) {
            ((CommentDisplayView) list).updateLayout("7\r\r\nline " + i);
        }
        ShadowLooper.idleMainLooper();
        // The newest row must be the last one visible, so the list scrolled to the end after
        // trimming.
        assertEquals(comments.getAdapter().getCount() - 1, comments.getLastVisiblePosition());

        // The stream fails at 30 s; the page goes on and loads it again 2 s later.
        for (int i = 0; i < 120 && video.isPlaying(); i++) {
            // Advances up to 120 rounds of 500 ms (60 s of looper time) until playback stops at
            // the scheduled 30 s error.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // One more second lets the error handling run; the stream must still be stopped, and two
        // seconds later it must be playing again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(video.isPlaying());
        other.close(1000, "bye");
        room.findViewById(R.id.jdvideo_close_img).performClick();
        // Tapping the close image must finish the activity.
        assertTrue(room.isFinishing());
    }

    /** The share panel's grid shows each target in the cell the grid asks for, also in a cell it hands back. */
    @Test
    public void sharePanelShowsTheTargetOfEachCell() throws Exception {
        // The returned port is not used here, since this test opens no WebSocket.
        AppHost.live();
        String stream = "http://" + AppHost.backend() + "/live/9101.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 10));
        LivePlayLandActivity room = Robolectric.buildActivity(LivePlayLandActivity.class, new Intent().putExtra("liveId", "9101")
                .putExtra("pullUrl", stream).putExtra("pin", "ann").putExtra("nickName", "Ann")).setup().get();
        // The share view may only appear after later UI work, so the test waits for it before
        // clicking.
        waitUntil(() -> room.findViewById(R.id.sydedex_share) != null);
        room.findViewById(R.id.sydedex_share).performClick();
        GridView grid = room.findViewById(R.id.share_gv);
        // Cell 0 is built fresh and then handed back as the view to reuse for cell 1, which must
        // show cell 1's label and not the one left from cell 0.
        View copy = grid.getAdapter().getView(0, null, grid);
        View wechat = grid.getAdapter().getView(1, copy, grid);
        assertEquals("微信", ((TextView) wechat.findViewById(R.id.node_tv)).getText().toString());
    }

    /** The room's message channel asks the set message host where it is over https, and connects there. */
    @Test
    public void messageChannelIsLocatedOverHttps() throws Exception {
        // Its return value is not used here.
        AppHost.backend();
        BlockingQueue<String> connected = new LinkedBlockingQueue<>();
        WebSocketInter channel = new WebSocketInter();
        // onConnected may come on another thread, so it only adds to the queue that the test
        // thread polls.
        channel.WebSockRegister("", "ann", "237", "1.0", new MsgCallback() {
            @Override
            public void onConnected(de.tavendo.autobahn.WebSocket websocket) {
                connected.add("yes");
            }
        });
        waitUntil(() -> !connected.isEmpty());
        // Unregisters once connected so the channel does not outlive the test.
        channel.WebSockUnRegister(true);
    }

    @Test
    public void signedInViewerGetsTheRoomFromTheServerAndItsStreamPlays() throws Exception {
        AppHost.live();
        String stream = "http://" + AppHost.backend() + "/live/9001.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // Both extras are JSON strings: a token with pin, timestamp, token and realName, and a
        // param naming the room.
        VideoLiveLandActivity room = Robolectric.buildActivity(VideoLiveLandActivity.class, new Intent()
                .putExtra("token", "{\"pin\":\"ann\",\"timestamp\":\"1\",\"token\":\"t1\",\"realName\":\"Ann\"}")
                .putExtra("param", "{\"liveId\":\"9001\"}")).setup().get();
        // The video view must be both visible and playing.
        waitUntil(() -> room.findViewById(R.id.jdvideo_videoview).getVisibility() == View.VISIBLE
                && ((SydeDexVideoView) room.findViewById(R.id.jdvideo_videoview)).isPlaying());

        // Each time the network drops an alert shows, after the viewer left the last one for the
        // settings or closed it with Back.
        ConnectivityManager connectivity = room.getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be restored once the alerts are done.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        // Clears both the active and the mobile network so the page finds no connection when the
        // broadcast arrives.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // First drop: tap the alert button with this label; second drop: dismiss with Back; third
        // drop: only check that the alert shows again.
        button(dropNetwork(room).getWindow().getDecorView(), "查看设置").performClick();
        dropNetwork(room).onBackPressed();
        dropNetwork(room);
        // Restores the saved network so the next page starts online.
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

        // A second room, 9002, with a token lacking realName, is expected to show its not-started
        // view.
        VideoLiveLandActivity upcoming = Robolectric.buildActivity(VideoLiveLandActivity.class, new Intent()
                .putExtra("token", "{\"pin\":\"ann\",\"timestamp\":\"1\",\"token\":\"t1\"}")
                .putExtra("param", "{\"liveId\":\"9002\"}")).setup().get();
        waitUntil(() -> upcoming.findViewById(R.id.jdvideo_live_not_start).getVisibility() == View.VISIBLE);
        // Closes both pages through their close image.
        room.findViewById(R.id.jdvideo_close_img).performClick();
        upcoming.findViewById(R.id.jdvideo_close_img).performClick();
    }
}
