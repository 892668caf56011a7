package com.jd.b2b.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jd.b2b.R;
import com.weltetia.common.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen opens its page and answers the page's script calls through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensPageAndAnswersLocationOverBridge() throws Exception {
        PreferenceUtil.saveString("lon", "116.39");
        PreferenceUtil.saveString("lat", "39.91");
        PreferenceUtil.saveString("address", "北京市东城区");
        String page = "http://127.0.0.1:9/help/faq.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", page).putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains(";/osp" + "android;"));

        Object bridge = shadowOf(web).getJavascriptInterface("jsinterface");
        String location = (String) bridge.getClass().getMethod("getLocation").invoke(bridge);
        JSONObject json = new JSONObject(location);
        assertEquals("116.39", json.getString("lon"));
        assertEquals("39.91", json.getString("lat"));
        assertTrue(json.getString("address").contains("东城区"));
    }
}
