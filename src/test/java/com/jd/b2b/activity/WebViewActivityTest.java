package com.jd.b2b.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.jd.b2b.R;
import com.jd.b2b.shoppingcart.BuySteps;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older web page screen: a signed-in user's page opens through a one-time sign-in jump. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void signedInPageOpensThroughTheSignInJump() throws Exception {
        String host = BuySteps.signIn();
        String page = "http://" + host + "/help/faq.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", page).putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        WebView web = activity.findViewById(R.id.webview);
        for (int i = 0; i < 300 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            BuySteps.idle();
        }
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://" + host + "/jump?wjmpkey=")
                && loaded.endsWith("&to=" + URLEncoder.encode(page, "utf-8")));
    }
}
