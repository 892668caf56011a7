/*
 * Drives three app behaviours against the test back end: nine chat photos uploaded together, the
 * live room's bag list, and the title of the find-password web page. Background answers reach the
 * main thread only when the main looper is idled by hand, so waitUntil idles it while it polls.
 * The title check relies on the WebView shadow that reads a page's own title, reached here by
 * calling the client's page-finished hook directly.
 */
package com.jd.b2b.host;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.login.LoginActivity;
import com.jd.b2b.me.live.liblive.pages.liveloading.LiveLoadingActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.http.HttpTaskExecutor;
import jd.cdyjy.jimcore.http.protocol.TBitmapUploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Photos sent together in the chat, the live room's bag, and the title of the find-password page. */
@RunWith(RobolectricTestRunner.class)
public class PhotosBagTitleJobsTest {
    /**
     * Polls up to 200 times, sleeping 50 ms and idling the main looper each round, so a condition
     * gets about ten seconds; one already true returns at once, and one still false at the end
     * fails the final assertion.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** Photos sent together (the gallery's nine at most) upload at once, as the chat sends them; each gets its own picture. */
    @Test
    public void photosSentTogetherEachGetTheirOwnPicture() throws Exception {
        AppHost.backend();
        final List<String> urls = new ArrayList<>();
        // The latch counts each photo down on any ending (stopped, failed or completed), so await
        // does not wait out its timeout when an upload fails; only completions add a URL, so a
        // failure leaves fewer than nine.
        final CountDownLatch done = new CountDownLatch(9);
        for (int i = 0; i < 9; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            // Each file holds a different single byte (0 to 8), so the nine uploads carry
            // different content.
            Files.write(photo.toPath(), new byte[]{(byte) i});
            TBitmapUploader uploader = new TBitmapUploader();
            uploader.mProgressListener = new TBitmapUploader.UploadProgressListener() {
                public void onStop(String path) {
                    done.countDown();
                }

                public void onError(String path, String desc) {
                    done.countDown();
                }

                public void onProgress(String path, long size, long total) {
                }

                public void onStart(String path, long total) {
                }

                public void onCompleted(String path, String urlTail) {
                    // ArrayList is not thread-safe and completions can come from executor threads,
                    // so adds are made under the list's lock.
                    synchronized (urls) {
                        urls.add(TBitmapUploader.makeUrl(urlTail, null));
                    }
                    done.countDown();
                }
            };
            // The path is set before the task goes to the executor; all nine are submitted without
            // waiting on each other.
            uploader.uploadFile(photo.getPath());
            HttpTaskExecutor.getInstance().execute(uploader);
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // A repeated URL or a missing completion drops the set below nine; the list is the failure
        // message.
        assertEquals(urls.toString(), 9, new HashSet<>(urls).size());
    }

    /** The live room's bag numbers its goods from 1. */
    @Test
    public void liveRoomsBagNumbersItsGoodsFromOne() throws Exception {
        AppHost.backend();
        LiveLoadingActivity loading = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent().putExtra("activityId", "301")).setup().get();
        waitUntil(loading::isFinishing);
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class,
                Shadows.shadowOf(loading).getNextStartedActivity()).setup();
        try {
            room.get().findViewById(R.id.jm_live_bottom_live_bag).performClick();
            waitUntil(() -> room.get().findViewById(R.id.text_top) != null && room.get().findViewById(R.id.text_top).isShown());
            // The first row must read "1", so a count starting at zero fails.
            assertEquals("1", ((TextView) room.get().findViewById(R.id.text_top)).getText().toString());
        } finally {
            // the room's server messages reach no later test
            room.pause().stop().destroy();
        }
    }

    /** The login screen's find-password page, once loaded, is titled by its own title, not its address. */
    @Test
    public void findPasswordPageShowsItsTitle() throws Exception {
        Activity login = AppHost.start(LoginActivity.class.getName(), "");
        login.findViewById(R.id.dingdannum).performClick();
        Activity page = AppHost.follow(login);
        WebView web = page.findViewById(R.id.webview);
        // Robolectric loads no page, so the client's finish hook is called by hand with the view's
        // current address.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals("找回密码", ((TextView) page.findViewById(R.id.tv_title_model_text)).getText().toString());
    }
}
