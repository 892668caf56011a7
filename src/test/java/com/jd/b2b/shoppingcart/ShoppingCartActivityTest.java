package com.jd.b2b.shoppingcart;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart tab: its lines and total from the back end, and a count changed with "+". */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    private static void post(String host, String functionId, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + host + "/" + functionId).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
        }
        conn.getResponseCode();
        conn.disconnect();
    }

    private static void waitFor(Activity activity, int id, String expected) throws Exception {
        TextView view = activity.findViewById(id);
        for (int i = 0; i < 50 && !view.getText().toString().contains(expected); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(view.getText() + " should show " + expected, view.getText().toString().contains(expected));
    }

    @Test
    public void showsTotalAndChangesCount() throws Exception {
        String host = AppHost.backend();
        post(host, "one.cart", "{\"operate\":4,\"skus\":[{\"id\":\"1001\"},{\"id\":\"1003\"}]}");
        post(host, "one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        waitFor(cart, R.id.text_totalprice, "117.50");

        ExpandableListView list = cart.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View add = null;
        for (int i = 0; i < list.getChildCount() && add == null; i++) {
            add = list.getChildAt(i).findViewById(R.id.product_num_add);
        }
        add.performClick();
        waitFor(cart, R.id.text_totalprice, "146.30");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.jiesuan).getVisibility());
    }
}
