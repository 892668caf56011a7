/*
 * Drives the app's live and training-video pages under Robolectric against a local back end
 * started through AppHost. It covers live rooms opened through their loading page, comments and
 * praise exchanged over the room's WebSocket, the room's shopping bag, the live list and detail
 * pages, the Story tab's web page, and sharing a room. Most waits go through waitUntil, which
 * alternates a short real sleep with idling the main looper, then asserts. openRoom and open enter
 * pages the way the app does: they build LiveLoadingActivity with an activity id, wait for it to
 * finish, and then build the page it started. Their controllers are kept in rooms, so closeRooms
 * can tear them down after each test. Playback depends on ShadowMediaPlayer media info being
 * registered for the exact URL before the page starts. Whether a network is set as wifi decides if
 * the mobile-data question appears.
 */
package com.jd.b2b.me.live;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.btblive.btdetail.LiveDetailActivity;
import com.jd.b2b.me.btblive.btlist.LiveListActivity;
import com.jd.b2b.me.live.libvedio.bean.BeanVedio;
import com.jd.b2b.me.live.libvedio.bean.BeanVedioMsg;
import com.jd.b2b.me.live.liblive.pages.LiveOverActivity;
import com.jd.b2b.me.live.liblive.pages.LiveReportActivity;
import com.jd.b2b.me.live.liblive.pages.livehistory.LiveHistoryActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.me.live.liblive.pages.livenotice.LiveNoticeActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.widget.base.BaseComment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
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
    /** The rooms a test opened: closed after it, so the room's server messages reach no later test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> rooms = new java.util.ArrayList<>();

    /**
     * Runs after every test. Each controller goes through pause, stop and destroy in lifecycle
     * order.
     */
    @After
    public void closeRooms() {
        for (org.robolectric.android.controller.ActivityController<?> room : rooms) {
            room.pause().stop().destroy();
        }
        // The list is static and shared by all tests, so it is cleared here; otherwise a later
        // test would destroy these rooms a second time.
        rooms.clear();
    }

    /**
     * Each round first sleeps 50 ms of real time, giving network threads a chance to answer. It
     * then runs the main looper's tasks for 100 ms of shadow time. After at most 100 rounds, about
     * 5 s of real time, the condition is checked once more, so a timeout fails the test.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    @Test
    public void liveRoomPlaysTheStreamAndSharesComments() throws Exception {
        // The returned number is the port of the room's message server, and the second viewer
        // connects on it.
        int messages = AppHost.live();
        LivePlayActivity play = openRoom();

        // Another viewer in the room sees the comment that this viewer sends.
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // A second client joins room 9001 directly over the WebSocket, acting as another viewer.
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("http://127.0.0.1:" + messages + "/live/room?roomId=9001").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // the room's praise totals come too
                if (!text.contains("thumbs_up")) {
                    seen.add(text);
                }
            }
        });
        // Gives the socket time to open and join the room. A comment sent earlier could go out
        // before this viewer is listening.
        Thread.sleep(300);
        // Posts the comment straight to the page's handler as MSG_MOVE_COMMENTS, skipping the
        // input popup. The idle that follows runs it.
        play.getUIMainHandler().obtainMessage(LivePlayActivity.Msg.MSG_MOVE_COMMENTS, "好喝吗").sendToTarget();
        ShadowLooper.idleMainLooper();
        // Waits up to 5 s of real time for the message on the other viewer's socket thread. A null
        // means nothing arrived.
        String comment = seen.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(comment), comment != null && comment.contains("好喝吗"));
        // Code 1000 is the WebSocket normal closure.
        other.close(1000, "bye");
    }

    @Test
    public void commentsSentInTheRoomShowWithTheirSendersNames() throws Exception {
        // a viewer comments under its certified shop's name
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        int messages = AppHost.live();
        LivePlayActivity play = openRoom();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url("http://127.0.0.1:" + messages
                + "/live/room?roomId=9001&nickName=Bob").build(), new WebSocketListener() {
        });
        Thread.sleep(300);
        // The other viewer's comment is a custom message of type viewer_send_message for the same
        // room.
        other.send("{\"roomId\":\"9001\",\"custom\":{\"type\":\"viewer_send_message\",\"content\":\"fresh?\"}}");
        // the room's page shows its comment button with its word over the video
        assertTrue(com.jd.b2b.shoppingcart.BuySteps.seen(play).contains("说出你的掌柜金言吧~"));
        play.findViewById(R.id.jm_live_bottom_edittext).performClick();
        // The comment input opens as a popup window, and its content view holds the text field and
        // the send button.
        View input = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.chat_content)).setText("好喝吗");
        input.findViewById(R.id.post_button).performClick();

        ListView comments = play.findViewById(R.id.jm_live_comment_layout).findViewById(R.id.chat_list);
        // Two entries are expected, the other viewer's first and this viewer's second, and the
        // list must also be on screen.
        waitUntil(() -> comments.getAdapter().getCount() == 2 && comments.getGlobalVisibleRect(new android.graphics.Rect()));
        BaseComment others = (BaseComment) comments.getAdapter().getItem(0);
        BaseComment own = (BaseComment) comments.getAdapter().getItem(1);
        // The sender's nickname comes from the nickName parameter of the other viewer's connection
        // URL.
        assertEquals("Bob fresh?", others.name + " " + others.content);
        // This viewer's name is the signed-in shop's name, as the server supplies it.
        assertEquals("北京朝阳区三环以内建外街道建国路1号 好喝吗", own.name + " " + own.content);
        other.close(1000, "bye");
    }

    /** The viewer's praise taps go to the room, whose total then shows beside 点赞. */
    @Test
    public void praiseTapsAddUpToTheRoomsTotal() throws Exception {
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        AppHost.live();
        LivePlayActivity play = openRoom();
        // Two taps on the praise button, so the room's total shown beside it must reach exactly 2.
        play.findViewById(R.id.jm_live_bottom_right_botton).performClick();
        play.findViewById(R.id.jm_live_bottom_right_botton).performClick();
        TextView count = play.findViewById(R.id.jm_live_bottom_right_botton_count);
        waitUntil(() -> count.isShown() && "2".contentEquals(count.getText()));
    }

    /** Opens live room 301 the way the app does (its loading page), and waits for its stream to play. */
    private static LivePlayActivity openRoom() throws Exception {
        // The stream lives on the back end's host. The loading page must hand this exact URL on as
        // pullUrl.
        String stream = "http://" + AppHost.backend() + "/live/9001.m3u8";
        // Registers a 60 s duration and a 10 ms preparation delay for this data source, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", "301")).setup().get();
        // The loading page finishes itself once it has started the room, so finishing is the sign
        // that the next intent is ready.
        waitUntil(loading::isFinishing);
        Intent room = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(stream, room.getStringExtra("pullUrl"));
        // setup takes the room through create, start and resume. The controller is kept so that
        // closeRooms can destroy it.
        org.robolectric.android.controller.ActivityController<LivePlayActivity> opened = Robolectric.buildActivity(LivePlayActivity.class, room).setup();
        rooms.add(opened);
        LivePlayActivity play = opened.get();
        SydeDexVideoView video = play.findViewById(R.id.live_video_view);
        // The room counts as open only once its video view reports that it is playing.
        waitUntil(video::isPlaying);
        return play;
    }

    @Test
    public void liveListOpensTheVideoDetail() throws Exception {
        // Called before the list is built; its returned host is not used.
        AppHost.backend();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent().putExtra("title", "直播")).setup().get();
        waitUntil(() -> row(list, "How to lay out a shelf") != null);
        // the banner above the list shows its course's picture
        ImageView banner = list.findViewById(R.id.banner_view_pager).findViewById(R.id.image_item);
        // The banner's picture must have replaced the default goods drawable, so the course's
        // image was loaded.
        waitUntil(() -> banner.getDrawable() != null && Shadows.shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.icon_default_goods);
        row(list, "How to lay out a shelf").performClick();
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the exact intent the list fired, so the detail receives whatever extras the
        // list passed.
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, opened).setup().get();
        waitUntil(() -> "How to lay out a shelf".equals(((TextView) detail.findViewById(R.id.text_title)).getText().toString()));
        // on mobile data the course waits, paused, under its play button's word
        ImageView play = detail.findViewById(R.id.vedio_pauseplay);
        waitUntil(play::isShown);
        assertTrue(play.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // A replay shows when its course began.
        RecyclerView videos = list.findViewById(R.id.loadmore_recycler_view);
        // Scrolling to position 1 makes the second row bind and lay out, so row can find it among
        // the shown children.
        videos.scrollToPosition(1);
        waitUntil(() -> row(list, "Spring drinks") != null);
        // A replay's third line shows its start time followed by 开始.
        assertEquals("2025-04-18 19:30 开始", ((TextView) row(list, "Spring drinks").findViewById(R.id.text_des_third)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void recordedTrainingVideoPlaysInItsDetail() throws Exception {
        String video = "http://" + AppHost.backend() + "/video/501.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // Marks the active network as connected wifi, so the video starts without the mobile-data
        // question.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                new Intent().putExtra("videoId", "501").putExtra("roomId", "")).setup().get();
        // find only returns shown views, so this waits for a visible player that is playing.
        waitUntil(() -> find(detail.getWindow().getDecorView(), SydeDexVideoView.class) != null
                && find(detail.getWindow().getDecorView(), SydeDexVideoView.class).isPlaying());
        // the course's player, its controls and the back button are on screen
        waitUntil(() -> detail.findViewById(R.id.ib_title_model_back).getWidth() > 0
                && com.jd.b2b.shoppingcart.BuySteps.seen(detail).contains("01:00\nHow to lay out a shelf"));
        // played to its end, the end tip stands clear of the play button shown with it
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        TextView tip = detail.findViewById(R.id.tv_vedioover_tips);
        View play = detail.findViewById(R.id.vedio_pauseplay);
        // The layout must not be pending, so the rectangles measured next are settled.
        waitUntil(() -> tip.isShown() && play.isShown() && "视频播放已结束，请查看其它视频".contentEquals(tip.getText()) && !tip.isLayoutRequested());
        android.graphics.Rect tipAt = new android.graphics.Rect(), playAt = new android.graphics.Rect();
        // Both views must be visible, and their on-screen rectangles must not overlap.
        assertTrue(tip.getGlobalVisibleRect(tipAt) && play.getGlobalVisibleRect(playAt) && !android.graphics.Rect.intersects(tipAt, playAt));
    }

    /** On mobile data the course asks first, and plays once the user goes on (继续). */
    @Test
    public void trainingVideoOnMobileDataPlaysOnceTheUserGoesOn() throws Exception {
        String video = "http://" + AppHost.backend() + "/video/501.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // No network is set here, so the detail asks about mobile data before it plays.
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                new Intent().putExtra("videoId", "501").putExtra("roomId", "")).setup().get();
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The negative button carries 继续, and clicking it lets the video go on playing.
        assertEquals("继续", ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> find(detail.getWindow().getDecorView(), SydeDexVideoView.class) != null
                && find(detail.getWindow().getDecorView(), SydeDexVideoView.class).isPlaying());
    }

    /** The Story tab loads its page (the server's moneyurl) through the jump; its links open the lives and the React page. */
    @Test
    public void storyTabLoadsItsPageAndItsLinksOpenTheLivesAndTheReactPage() throws Exception {
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        // The field is static and outlives tests. Emptying it means the wait below sees the value
        // fetched by this start.
        com.jd.b2b.component.variable.CommonVariables.moneyurl = "";
        com.jd.b2b.frame.MainFrameActivity frame = (com.jd.b2b.frame.MainFrameActivity) AppHost.start("com.jd.b2b.frame.MainFrameActivity", "");
        waitUntil(() -> com.jd.b2b.component.variable.CommonVariables.moneyurl.endsWith("/story.html"));
        // Tab index 2 is the Story tab, hosted as an activity of the frame's local activity
        // manager.
        frame.showTab(2);
        android.webkit.WebView web = frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.webview);
        // For a signed-in user the page goes through the jump URL with a wjmpkey, not straight to
        // story.html.
        waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).contains("/jump?wjmpkey="));
        // Fetches the page content directly over HTTP, since the shadow web view does not load it.
        String page = new String(new java.net.URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        java.util.List<String> opened = new java.util.ArrayList<>();
        // Collects every double-quoted href of the page, in order.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (link.find()) {
            // Each link must be claimed by the web view client, meaning the app handles it instead
            // of loading it in the web view.
            assertTrue(link.group(1), Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
            // Drains every activity started so far, so the intents of several links are not lost
            // between checks.
            for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Each entry reads as the class name, a space and the activityId extra; it reads
                // "null" when no such extra was set.
                opened.add(next.getComponent().getClassName() + " " + next.getStringExtra("activityId"));
            }
        }
        assertTrue(String.valueOf(opened), opened.contains(LiveListActivity.class.getName() + " null")
                && opened.contains(LiveLoadingActivity.class.getName() + " 301")
                && opened.contains(LiveLoadingActivity.class.getName() + " 304")
                && opened.contains(com.jd.b2b.jdreact.client.JDReactMainActivity.class.getName() + " null"));
    }

    /** A guest's Story tab loads its page itself, without a jump, and names it once the page is done. */
    @Test
    public void storyTabShowsItsPageToAGuest() throws Exception {
        // No sign-in, so the tab runs as a guest. The static url is emptied for the same reason as
        // in the signed-in test.
        com.jd.b2b.component.variable.CommonVariables.moneyurl = "";
        com.jd.b2b.frame.MainFrameActivity frame = (com.jd.b2b.frame.MainFrameActivity) AppHost.start("com.jd.b2b.frame.MainFrameActivity", "");
        waitUntil(() -> com.jd.b2b.component.variable.CommonVariables.moneyurl.endsWith("/story.html"));
        frame.showTab(2);
        Activity story = frame.getLocalActivityManager().getCurrentActivity();
        android.webkit.WebView web = story.findViewById(R.id.webview);
        // A guest's web view loads story.html itself, so its own URL is checked rather than a
        // jump.
        waitUntil(() -> String.valueOf(web.getUrl()).endsWith("/story.html"));
        // The shadow web view does not call the client's callbacks itself, so the finished page is
        // reported by hand, which sets the title.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals("致富", ((TextView) story.findViewById(R.id.tv_title_model_text)).getText().toString());
    }

    @Test
    public void liveListTabsFollowThePagesOfItsLabels() throws Exception {
        AppHost.backend();
        // No title extra is given here.
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        // The tab layout's first child is the strip holding one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab_layout)).getChildAt(0);
        assertTrue(tabs.getChildCount() > 1);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's text must equal the pager adapter's title for the page at the same index.
            assertEquals(pager.getAdapter().getPageTitle(i), ((TextView) tabs.getChildAt(i)).getText());
        }
        // Clicking the second tab must move the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** Opens live activity id the way the app does (its loading page) and builds the page it goes to. */
    private static <T extends Activity> T open(String activityId, Class<T> page) throws Exception {
        // The loading page picks the page from the activity id. The tests use 302 for a notice,
        // 303 for an ended live and 304 for a recording.
        AppHost.backend();
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", activityId)).setup().get();
        waitUntil(loading::isFinishing);
        Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
        // Fails the test if the loading page sent this id to a different page than the caller
        // expects.
        assertEquals(page.getName(), next.getComponent().getClassName());
        // Kept in rooms, so a recording's page and its messages are closed after the test like a
        // live room.
        org.robolectric.android.controller.ActivityController<T> opened = Robolectric.buildActivity(page, next).setup();
        rooms.add(opened);
        return opened.get();
    }

    /** The first shown view of this class under root, or null. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Parent before children, in child order. A match must also be shown, which requires its
        // ancestors to be visible too.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        // The loop condition also checks the view's type, so a view that is not a group ends the
        // search at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shoppingBagOfTheLiveRoomAddsAGoodToTheCart() throws Exception {
        AppHost.live();
        LivePlayActivity play = openRoom();
        play.findViewById(R.id.jm_live_bottom_live_bag).performClick();
        // the video shrinks and the bag's list shows below it
        waitUntil(() -> play.findViewById(R.id.im_add_to_shoppingcart) != null
                && play.findViewById(R.id.im_add_to_shoppingcart).getGlobalVisibleRect(new android.graphics.Rect()));
        play.findViewById(R.id.im_add_to_shoppingcart).performClick();
        // The server's own cart store must gain product 1001 in some cart; what the screen shows
        // is not enough.
        waitUntil(() -> AppHost.server().store.carts.values().stream().anyMatch(cart -> cart.containsKey(1001L)));
        // the bag's cart entry carries the count on its picture
        waitUntil(() -> play.findViewById(R.id.tv_goods_nums).isShown());
        // One more 100 ms of looper time lets the count badge's layout settle before the
        // rectangles are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        android.graphics.Rect entry = new android.graphics.Rect(), count = new android.graphics.Rect();
        play.findViewById(R.id.img_list_shoppingcart).getGlobalVisibleRect(entry);
        play.findViewById(R.id.tv_goods_nums).getGlobalVisibleRect(count);
        // The cart picture must have height, and the centre of the count badge must fall inside
        // it.
        assertTrue(entry + " " + count, entry.height() > 0 && entry.contains(count.centerX(), count.centerY()));
    }

    @Test
    public void goodsOfTheShoppingBagOpensItsLiveDetail() throws Exception {
        AppHost.live();
        LivePlayActivity play = openRoom();
        play.findViewById(R.id.jm_live_bottom_live_bag).performClick();
        waitUntil(() -> play.findViewById(R.id.im_add_to_shoppingcart) != null);
        View row = play.findViewById(R.id.im_add_to_shoppingcart);
        // Climbs from the add button to the view whose parent is the RecyclerView, which is the
        // whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // the live subclass reports the room's adds to cart, under the room's activity
        Intent opened = Shadows.shadowOf(play).getNextStartedActivity();
        assertEquals(com.jd.b2b.product.ProductDetailLiveActivity.class.getName(), opened.getComponent().getClassName());
        // The room's activity id 301 travels with the product page, where adds to the cart are
        // reported under it.
        assertEquals("301", opened.getStringExtra("activityId"));
    }

    @Test
    public void reportOfTheShoppingBagOpensAndCloses() throws Exception {
        AppHost.live();
        LivePlayActivity play = openRoom();
        play.findViewById(R.id.jm_live_bottom_live_bag).performClick();
        // The report entry appears only once the bag's content is shown.
        waitUntil(() -> play.findViewById(R.id.text_report) != null);
        play.findViewById(R.id.text_report).performClick();
        Intent opened = Shadows.shadowOf(play).getNextStartedActivity();
        assertEquals(LiveReportActivity.class.getName(), opened.getComponent().getClassName());
        LiveReportActivity report = Robolectric.buildActivity(LiveReportActivity.class, opened).setup().get();
        report.findViewById(R.id.ib_title_model_back).performClick();
        // The report page's back button finishes that page.
        assertTrue(report.isFinishing());
    }

    @Test
    public void noticeOfAComingLiveBooksItOnTheServer() throws Exception {
        LiveNoticeActivity notice = open("302", LiveNoticeActivity.class);
        ImageView book = notice.findViewById(R.id.yuyue_image);
        // Before booking, the image is the drawable for not yet booked.
        assertEquals(R.drawable.live_dianwoyuyue, Shadows.shadowOf(book.getDrawable()).getCreatedFromResId());
        book.performClick();
        // The click books on the server, and the image then switches to the booked drawable.
        waitUntil(() -> Shadows.shadowOf(book.getDrawable()).getCreatedFromResId() == R.drawable.live_yiyuyue);

        // A freshly opened notice for the same id already shows as booked, so the booking was kept
        // on the server.
        ImageView again = open("302", LiveNoticeActivity.class).findViewById(R.id.yuyue_image);
        assertEquals(R.drawable.live_yiyuyue, Shadows.shadowOf(again.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void endedLiveShowsTheOverPage() throws Exception {
        LiveOverActivity over = open("303", LiveOverActivity.class);
        assertEquals("直播已结束", ((TextView) over.findViewById(R.id.text_live_desc)).getText().toString());
        // Idling runs the page's pending posts, after which the close text must be on screen.
        ShadowLooper.idleMainLooper();
        assertTrue(com.jd.b2b.shoppingcart.BuySteps.seen(over).contains("关闭"));
    }

    @Test
    public void recordedLivePlaysItsRecording() throws Exception {
        // The recording's URL for the ended live of id 304 on the back end's host.
        String recording = "http://" + AppHost.backend() + "/video/live9004.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // On wifi, so the recording starts without the mobile-data question.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Id 304 must route to the history page, which plays the recording.
        LiveHistoryActivity history = open("304", LiveHistoryActivity.class);
        waitUntil(() -> find(history.getWindow().getDecorView(), SydeDexVideoView.class) != null
                && find(history.getWindow().getDecorView(), SydeDexVideoView.class).isPlaying());
        // the recording fills the screen under its title row and over its controls
        waitUntil(() -> com.jd.b2b.shoppingcart.BuySteps.seen(history).contains("Baking bread\n分享\n关闭")
                && com.jd.b2b.shoppingcart.BuySteps.seen(history).contains("01:00"));
    }

    /** A live room shared to a chat: its link opens the room's page. */
    @Test
    public void sharedLiveRoomsLinkOpensItsPage() throws Exception {
        LiveHistoryActivity history = open("304", LiveHistoryActivity.class);
        // The number of messages the share SDK's factory has sent so far; the next message sent
        // will have this index.
        int sent = com.tencent.mm.sdk.openapi.WXAPIFactory.sent().size();
        waitUntil(() -> history.findViewById(R.id.jm_live_title_right_share).isShown());
        history.findViewById(R.id.jm_live_title_right_share).performClick();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_channels) != null);
        ((android.widget.GridView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_channels)).performItemClick(null, 0, 0);
        waitUntil(() -> com.tencent.mm.sdk.openapi.WXAPIFactory.sent().size() > sent);
        // The new message's media object is a web page, and its URL is the shared link.
        String url = ((com.tencent.mm.sdk.modelmsg.WXWebpageObject) com.tencent.mm.sdk.openapi.WXAPIFactory.sent().get(sent).message.mediaObject).webpageUrl;
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        // The shared page must name the room and link to live.html for activity 304.
        assertTrue(page, page.contains("<h1>Baking bread</h1>") && page.contains("live.html?activityId=304"));
        // followed in a plain browser, the link answers the room's page too
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*live\\.html[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        // Fetched without any app code, as a plain browser would fetch it.
        String followed = new String(new java.net.URL(link.group(1)).openStream().readAllBytes(), "UTF-8");
        assertTrue(followed, followed.contains("<h1>Baking bread</h1>"));
    }

    /** The shown row of the video with this title, or null. */
    private static View row(LiveListActivity list, String title) {
        // Only rows that are laid out are children of the RecyclerView, so an off-screen video
        // gives null.
        RecyclerView videos = list.findViewById(R.id.loadmore_recycler_view);
        for (int i = 0; videos != null && i < videos.getChildCount(); i++) {
            TextView shown = videos.getChildAt(i).findViewById(R.id.text_vedio_title);
            // contentEquals compares the text as a CharSequence, so styled text matches too.
            if (shown != null && title.contentEquals(shown.getText())) {
                return videos.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void videoWithItsRoomMessageGoesInAnIntent() {
        BeanVedio video = new BeanVedio();
        video.beanVedioMsg = new BeanVedioMsg();
        video.beanVedioMsg.roomID = "room1";
        // The intent is written to a parcel and read back, as happens when an intent crosses to
        // another page.
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("beanVedio", video).writeToParcel(parcel, 0);
        // The read has to start from the beginning of what was written, so the position is reset
        // to 0.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // Sets the class loader that the bean's class is resolved with when the extras are read
        // back.
        back.setExtrasClassLoader(BeanVedio.class.getClassLoader());
        assertEquals("room1", ((BeanVedio) back.getSerializableExtra("beanVedio")).beanVedioMsg.roomID);
    }
}
