/*
 * Runs the receipt screen's 編辑 dialog against the app's back end and checks the supplier choices
 * it loads and the retail price it saves. The test passes the opening screen, empties
 * ShoppingCart's scanned-code map, and scans one barcode in a purchase scanning screen. It then
 * builds PSIPurchaseActivity directly and opens the first line's edit dialog. All waits go through
 * waitUntil.
 */
package com.jd.psi.ui.goods.updategoods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.psi.R;
import com.jd.psi.bean.goods.JxcSupplierItem;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.ui.purchase.PSIPurchaseActivity;
import com.jd.psi.utils.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing a goods of the purchase (收货) list, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEditGoodsJobsTest {

    /**
     * Polls up to 200 rounds; each round sleeps 50 ms of real time and advances the main looper by
     * 50 ms, so background work and posted tasks get about 10 s before the final assert fails.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /** 编辑 shows the shop's suppliers to choose from, and the price saved shows in the line. */
    @Test
    public void editOffersTheSuppliersAndSavesThePrice() throws Exception {
        AppHost.backend();
        final Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        // The opening screen only has to ask for its next activity; that activity is never
        // followed here.
        waitUntil(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        ShoppingCart.getCodeResultMap().clear();
        ShoppingCart.persistedCodeResult();
        final PSIImportFromBarcodeActivity scan = Robolectric.buildActivity(PSIImportFromBarcodeActivity.class,
                new Intent().putExtra("type", PSIImportFromBarcodeActivity.TYPE_PURCHASE)).setup().get();
        ((EditText) scan.findViewById(R.id.psi_search_et)).setText("6900000010011");
        scan.findViewById(R.id.search_btn).performClick();
        waitUntil(scan::isFinishing);
        final PSIPurchaseActivity purchase = Robolectric.buildActivity(PSIPurchaseActivity.class, new Intent()).setup().get();
        // Running the main looper lets the purchase list bind its line before the edit button is
        // looked up.
        ShadowLooper.idleMainLooper();
        purchase.findViewById(R.id.goods_purchase_item_price_edit_btn).performClick();
        final Dialog edit = ShadowDialog.getLatestDialog();
        final Spinner sources = edit.findViewById(R.id.goods_source_spinner);
        // The suppliers arrive after the dialog opens, so the adapter is awaited instead of read
        // at once.
        waitUntil(() -> sources.getAdapter() != null);
        SpinnerAdapter adapter = sources.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((JxcSupplierItem) adapter.getItem(i)).getSupplierName());
        }
        // The names must come in this order, and the second one is the preselected choice.
        assertEquals(Arrays.asList("零散供应商", "其它"), shown);
        assertEquals("其它", ((JxcSupplierItem) sources.getSelectedItem()).getSupplierName());
        ((EditText) edit.findViewById(R.id.edit_retail_price)).setText("30.50");
        edit.findViewById(R.id.text_ok).performClick();
        waitUntil(() -> !edit.isShowing());
        // After the dialog closes, the looper runs once more so the line shows the saved price
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("¥30.50", ((TextView) purchase.findViewById(R.id.goods_purchase_item_retail_price_tv)).getText().toString());
    }
}
