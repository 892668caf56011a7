/*
 * Adds an H5BaseFragment for a local address and waits up to ten seconds for its WebView to load
 * something. It accepts either the page itself or an address that carries it URL-encoded in a to=
 * parameter. It then hands a tel: link to loadurl and checks that a dial intent with that number
 * is started and that the WebView's loaded address stays the same.
 */
package com.jd.b2b.component.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared web page screen opens the page it is given, and hands a phone link to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class H5BaseFragmentTest {

    @Test
    public void opensGivenPageAndDialsPhoneLinks() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the address handed to the WebView is compared below; the page's content is never
        // checked.
        String page = "http://127.0.0.1:9/shop/notice.html";
        H5BaseFragment fragment = H5BaseFragment.newInstance(page);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView web = fragment.mWebView;
        long end = System.currentTimeMillis() + 10000;
        // Drains the main looper and sleeps between checks until an address has been loaded or ten
        // seconds have passed.
        while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertNotNull(loaded);
        assertTrue(loaded.equals(page) || loaded.contains("to=" + java.net.URLEncoder.encode(page, "utf-8")));

        fragment.loadurl("tel:4006065500");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006065500", dial.getDataString());
        // The tel: link must not be loaded into the WebView itself.
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
    }
}
