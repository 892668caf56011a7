package com.jd.b2b.shoppingcart;

import android.app.Activity;
import android.widget.TextView;

import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.host.AppHost;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import static org.junit.Assert.assertTrue;

/** Steps the buying tests share: the shop owner signed in at the back end, and waiting for the screen. */
public final class BuySteps {
    private static String host;

    private BuySteps() {
    }

    /** Starts the back end, signs the data file's shop owner in through the sign-in SDK, picks the shop and empties the cart. */
    public static String signIn() throws Exception {
        host = AppHost.backend();
        // The app keeps one sign-in helper for its life; each test is a new app.
        java.lang.reflect.Field helper = ClientUtils.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        com.jd.b2b.app.B2bApp.helper = ClientUtils.getWJLoginHelper();
        final boolean[] done = {false};
        ClientUtils.getWJLoginHelper().JDLoginWithPassword("shopowner", MD5.encrypt32("secret123"), null, true, new OnLoginCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onError(String message) {
            }

            public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
            }

            public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo) {
            }
        });
        for (int i = 0; i < 300 && !done[0]; i++) {
            idle();
        }
        assertTrue("signed in", done[0]);
        JdAuthConfig.setCurBpin("shopowner");
        StringBuilder all = new StringBuilder();
        for (int sku = 1001; sku <= 1009; sku++) {
            all.append(all.length() == 0 ? "" : ",").append("{\"id\":\"").append(sku).append("\"}");
        }
        call("one.cart", "{\"operate\":4,\"skus\":[" + all + "]}");
        return host;
    }

    /** Calls a function of the back end as the signed-in user; returns its answer. */
    public static String call(String functionId, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + "/" + functionId).openConnection();
        conn.setRequestProperty("Cookie", "wsKey=" + ClientUtils.getWJLoginHelper().getA2());
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }

    /**
     * Waits out the last minute before the device's clock turns to a new period of that length from its midnight (a day,
     * the seckill's two hours), so that a test that reads back by the clock what it did finds it in the same period.
     */
    public static void awayFromTurn(long period) throws InterruptedException {
        long now = System.currentTimeMillis();
        long left = period - (now + java.util.TimeZone.getDefault().getOffset(now)) % period;
        Thread.sleep(left < 60000L ? left + 1000L : 0L);
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Waits until the text view shows expected. */
    public static void waitForText(Activity activity, int id, String expected) throws Exception {
        TextView view = activity.findViewById(id);
        for (int i = 0; i < 300 && !String.valueOf(view.getText()).contains(expected); i++) {
            idle();
        }
        assertTrue(view.getText() + " should show " + expected, String.valueOf(view.getText()).contains(expected));
    }

    /** The texts the screen shows, one a line. */
    public static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    /** The texts a view shows, one a line. */
    public static String screen(android.view.View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The words a user sees on the screen: the texts and hints of the text views that are shown with a size. */
    public static String seen(Activity activity) {
        return seen(activity.getWindow().getDecorView());
    }

    /** The words a user sees in the view (a dialog's window, for one). */
    public static String seen(android.view.View view) {
        StringBuilder out = new StringBuilder();
        seen(view, out);
        return out.toString();
    }

    private static void seen(android.view.View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            TextView text = (TextView) view;
            out.append(text.getText().length() > 0 ? text.getText() : String.valueOf(text.getHint())).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                seen(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
