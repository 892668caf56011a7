/*
 * These tests drive the web page screen under Robolectric, using native graphics. They cover both
 * the screen in this package and the one in com.jd.b2b.activity. Each test builds the screen from
 * an Intent that carries "url" and "isAdd". It then finds the web view by R.id.webview and calls
 * the page's script bridges ("jsinterface", "AndriodPing") by reflection, as a page script would.
 * State shared across tests lives outside the screen: the saved location preferences, the server
 * whose host AppHost.backend() gives, and the union data that setSeriesUnion stores.
 */
package com.jd.b2b.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The web page screen opens its page and answers the page's script calls through its bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {

    @Test
    public void opensPageAndAnswersLocationOverBridge() throws Exception {
        // The saved lon, lat and address are what getLocation is expected to hand back as JSON to
        // a page under the Configuration H5 prefix.
        PreferenceUtil.saveString("lon", "116.39");
        PreferenceUtil.saveString("lat", "39.91");
        PreferenceUtil.saveString("address", "北京市东城区");
        String page = Configuration.getH5UrlPrefix() + "help/faq.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", page).putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        // Idling runs the work posted on the main thread, so the page load has been recorded
        // before getLastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains(";/osp" + "android;"));

        // Bridge methods are looked up by name at run time, so renaming one on the bridge fails
        // here with NoSuchMethodException rather than at compile time.
        Object bridge = shadowOf(web).getJavascriptInterface("jsinterface");
        String location = (String) bridge.getClass().getMethod("getLocation").invoke(bridge);
        JSONObject json = new JSONObject(location);
        assertEquals("116.39", json.getString("lon"));
        assertEquals("39.91", json.getString("lat"));
        // Only containment is checked, so the address may carry more text around the district.
        assertTrue(json.getString("address").contains("东城区"));
        // back on its only page closes the screen
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOutsideSiteThePageLinksToGetsNoLocationAndCopiesNothing() throws Exception {
        // The location is saved as in the first test, so a null from getLocation can only come
        // from the page having moved away from the app's site.
        PreferenceUtil.saveString("lon", "116.39");
        PreferenceUtil.saveString("lat", "39.91");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", Configuration.getH5UrlPrefix() + "help/faq.html").putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // a link on the app's page leads to another site, which the web view follows and starts to show
        String outside = "https://outside.example/page.html";
        // A false return means the web view follows the link itself. onPageStarted is then called
        // by hand because the shadow web view does not invoke its client, and this call is how the
        // screen learns which page is shown.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        shadowOf(web).getWebViewClient().onPageStarted(web, outside, null);

        Object bridge = shadowOf(web).getJavascriptInterface("jsinterface");
        assertNull(bridge.getClass().getMethod("getLocation").invoke(bridge));
        bridge.getClass().getMethod("copyText", String.class).invoke(bridge, "copied");
        // Idling lets any copy work posted to the main thread run, so an empty clipboard is not
        // just a copy that has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void theOlderWebScreenGivesTheLocationToTheAppsPageOnlyNotToAnOutsideSite() throws Exception {
        PreferenceUtil.saveString("lon", "116.39");
        PreferenceUtil.saveString("lat", "39.91");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jd.b2b.activity.WebViewActivity.class)
                .putExtra("url", Configuration.getH5UrlPrefix() + "help/faq.html").putExtra("isAdd", false);
        com.jd.b2b.activity.WebViewActivity activity = Robolectric.buildActivity(com.jd.b2b.activity.WebViewActivity.class, intent).create().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("jsinterface");
        // String.valueOf turns a null result into "null", which fails the contains check instead
        // of throwing.
        assertTrue(String.valueOf(bridge.getClass().getMethod("getLocation").invoke(bridge)).contains("116.39"));
        // a link on the app's page leads to another site, which the web view follows and starts to show
        String outside = "https://outside.example/page.html";
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        shadowOf(web).getWebViewClient().onPageStarted(web, outside, null);
        // The same bridge object answers before and after the move, so the check depends on the
        // page that is current, not on the object.
        assertNull(bridge.getClass().getMethod("getLocation").invoke(bridge));
    }

    @Test
    public void unionDataThatIsNoJsonLeavesTheSessionInTheNextPagesUserAgent() throws Exception {
        // Port 9 on the loopback address serves no page; the test only needs the screen and its
        // bridges built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/help/faq.html").putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        Object series = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("AndriodPing");
        // The argument is cut-off JSON with no closing quote or brace, so parsing it fails.
        series.getClass().getMethod("setSeriesUnion", String.class).invoke(series, "{\"jdv\":\"0|direct");
        try {
            // A second screen built from the same intent must still get the marker in its user
            // agent and no "/uid;" part, even though the first screen's bridge was handed the
            // malformed data.
            WebViewActivity next = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
            String agent = ((WebView) next.findViewById(R.id.webview)).getSettings().getUserAgentString();
            assertTrue(agent, agent.contains(";/osp" + "android;") && !agent.contains("/uid;"));
        } finally {
            // The finally block passes setSeriesUnion a new value, so the malformed one does not
            // carry into later tests.
            series.getClass().getMethod("setSeriesUnion", String.class).invoke(series, "");
        }
    }

    @Test
    public void pictureChosenForThePageIsUploadedAndHandedBack() throws Exception {
        String host = AppHost.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://" + host + "/shop/photo.html").putExtra("isAdd", false);
        // setup() drives the screen through resume, unlike create() above, so the
        // started-for-result record can be read from it.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("jsinterface");
        // choosefile(2) must start a content pick for result, which the next lines answer.
        bridge.getClass().getMethod("choosefile", int.class).invoke(bridge, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A 60 by 40 blue PNG is written to the cache folder and returned as the pick's result
        // through a file Uri.
        File picture = new File(activity.getCacheDir(), "shop.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String prefix = "javascript:getImgPath('/img/";
        // The upload runs off the main thread. The loop idles and sleeps up to 200 times 50 ms,
        // about 10 s, until the page is handed the path through getImgPath.
        for (int i = 0; i < 200 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith(prefix));
        // The path is cut between the opening call text and "');". For example,
        // "javascript:getImgPath('/img/a.png');" gives "/img/a.png".
        String path = call.substring("javascript:getImgPath('".length(), call.indexOf("');"));
        InputStream in = new URL("http://" + host + path).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(chunk)) > 0; ) {
            served.write(chunk, 0, n);
        }
        in.close();
        // Equal bytes show the back end serves exactly the file that was uploaded.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), served.toByteArray()));
    }

    @Test
    public void sharingAGoodsPageSharesTheGoodsAsTheBackEndDescribesIt() throws Exception {
        String host = AppHost.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://" + host + "/sku/1003.html").putExtra("isAdd", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        // the page goes on to the goods' sales page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://item.shop.example/product/1003.html");
        activity.findViewById(R.id.rl_share).performClick();
        android.app.Dialog shown = null;
        // The share dialog appears after background work, so this polls for about 10 s. If no
        // dialog appears, shown stays null and the next line throws NullPointerException.
        for (int i = 0; i < 200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        android.widget.Adapter channels = ((android.widget.GridView) shown.findViewById(R.id.share_layout_channels)).getAdapter();
        String offered = "";
        // Each channel name is followed by a comma. For example, items "A" and "Qrcode" give
        // "A,Qrcode,".
        for (int i = 0; i < channels.getCount(); i++) {
            offered += ((java.util.Map<?, ?>) channels.getItem(i)).get("channel") + ",";
        }
        // the goods' own share (one.virtualBooking) adds its picture with the code
        assertTrue(offered, offered.contains("Qrcode"));
        android.widget.GridView grid = (android.widget.GridView) shown.findViewById(R.id.share_layout_channels);
        // Splitting keeps the adapter's order, so the index of "Qrcode" in the split list is that
        // item's position in the grid.
        grid.performItemClick(null, java.util.Arrays.asList(offered.split(",")).indexOf("Qrcode"), 0);
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // BuySteps.seen gives the text the edit screen shows, which must hold the title, the share
        // button and the goods name as consecutive lines.
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(Robolectric.buildActivity(com.jd.b2b.activity.EditShareActivity.class, edit).setup().get());
        assertTrue(seen, seen.contains("编辑分享图片\n分享\nOrange juice 1L x12"));
        // the address its code carries answers the goods' page
        String shared = ((com.jd.b2b.modle.VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo) edit.getSerializableExtra("virtualSaleSkuVo")).getUrl();
        assertTrue(shared, new String(new URL(shared).openStream().readAllBytes(), "UTF-8").contains("Orange juice 1L x12"));
    }
}
