package com.jd.psi;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.psi.ui.PSIMainBoardActivity;
import com.jd.psi.ui.checkout.PSICheckoutActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.utils.ShoppingCart;
import com.weltetia.common.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The inventory's jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    private static final String WATER = "6900000010011";
    private String host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.backend();
    }

    /** Lets the app's requests come back and their answers reach the screen. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the inventory for the shop, as the Me tab does for a shop without one. */
    private void openShop() throws Exception {
        final Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        waitUntil(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        assertEquals(PSIMainBoardActivity.class.getName(),
                Shadows.shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    private int stockOf(String goodsNo) throws Exception {
        String body = URLEncoder.encode("{\"operate\":\"204\",\"goodsNo\":\"" + goodsNo + "\"}", "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/jxc.siteGoods?body=" + body).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Matcher matcher = Pattern.compile("\"stockQty\":(\\d+)").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(matcher.find());
            return Integer.parseInt(matcher.group(1));
        }
    }

    @Test
    public void openingTheInventoryKeepsTheShop() throws Exception {
        openShop();
        assertFalse(PreferenceUtil.getString("siteNo").isEmpty());
    }

    @Test
    public void checkoutSellsTheScannedGoodsOutOfStock() throws Exception {
        openShop();
        ShoppingCart.getCodeResultMap().clear();
        ShoppingCart.persistedCodeResult();
        int before = stockOf("DP1001");
        for (int i = 0; i < 2; i++) {
            final PSIImportFromBarcodeActivity scan = launch(PSIImportFromBarcodeActivity.class,
                    new Intent().putExtra("type", PSIImportFromBarcodeActivity.TYPE_CHECKOUT));
            ((EditText) scan.findViewById(R.id.psi_search_et)).setText(WATER);
            scan.findViewById(R.id.search_btn).performClick();
            waitUntil(scan::isFinishing);
        }
        final PSICheckoutActivity checkout = launch(PSICheckoutActivity.class, new Intent());
        TextView total = checkout.findViewById(R.id.goods_checkout_counter_total_bill_tv);
        assertEquals("¥57.60", total.getText().toString());
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        waitUntil(() -> "¥0.00".equals(total.getText().toString()));
        assertEquals(before - 2, stockOf("DP1001"));
    }
}
