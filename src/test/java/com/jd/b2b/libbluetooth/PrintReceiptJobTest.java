/*
 * Runs one sale through the inventory checkout on a simulated Bluetooth stack, then reads back the
 * bytes the app sends to the printer. The test pairs a single fake device, scans one barcode into
 * the cart, confirms checkout with receipt printing switched on, and picks that device from the
 * printer dialog. A daemon thread drains the socket's output into a byte buffer while the test
 * thread idles the main looper and polls the buffer for the receipt's name label. The buffer is
 * shared by the two threads, so every write and read of it holds its own monitor; waitFor is the
 * polling helper for the earlier steps.
 */
package com.jd.b2b.libbluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.psi.R;
import com.jd.psi.ui.checkout.PSICheckoutActivity;
import com.jd.psi.ui.goods.PSIImportFromBarcodeActivity;
import com.jd.psi.utils.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertTrue;

/** A sale at the inventory checkout prints its receipt on the paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintReceiptJobTest {
    @Test
    public void checkoutPrintsTheSaleReceipt() throws Exception {
        // The returned host is not needed here; the call is made for the fresh back end it sets up
        // before any screen opens.
        AppHost.backend();
        // Both runtime Bluetooth permissions are granted first, so the app's device listing does
        // not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter on and exactly one bonded device, the printer dialog's first row,
        // tapped below, is this device.
        Shadows.shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        // The inventory area's entry screen; its bottom button is pressed, and the test waits only
        // until a next screen has been asked for, without building that screen.
        Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        waitFor(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        // The scanned-code map is emptied and then persisted, so the in-memory cart and its stored
        // copy both start empty and the sale holds only the item scanned below.
        ShoppingCart.getCodeResultMap().clear();
        ShoppingCart.persistedCodeResult();
        // The barcode import screen is opened in checkout mode; searching a barcode adds that
        // item, and the screen finishing marks the scan as done.
        PSIImportFromBarcodeActivity scan = Robolectric.buildActivity(PSIImportFromBarcodeActivity.class,
                new Intent().putExtra("type", PSIImportFromBarcodeActivity.TYPE_CHECKOUT)).setup().get();
        ((EditText) scan.findViewById(R.id.psi_search_et)).setText("6900000010011");
        scan.findViewById(R.id.search_btn).performClick();
        waitFor(scan::isFinishing);

        // Built with an empty intent, so the checkout shows whatever the shared cart holds.
        PSICheckoutActivity checkout = Robolectric.buildActivity(PSICheckoutActivity.class, new Intent()).setup().get();
        ((CompoundButton) checkout.findViewById(R.id.goods_checkout_counter_print_receipt_sc)).setChecked(true);
        // Receipt printing is switched on before confirming, because the printer dialog only
        // follows a confirmed sale with that switch set.
        checkout.findViewById(R.id.goods_checkout_counter_confirm_btn).performClick();
        TextView total = checkout.findViewById(R.id.goods_checkout_counter_total_bill_tv);
        // The total dropping to ¥0.00 is the sign the sale went through and the cart was emptied.
        waitFor(() -> "¥0.00".equals(total.getText().toString()));
        // The sale is done and the printer list comes up: choose the paired printer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog devices = ShadowDialog.getLatestDialog();
        ListView list = devices.findViewById(com.jd.b2b.framework.R.id.lv_content);
        // The row view is built from the adapter and passed to performItemClick, so the dialog's
        // item listener receives position 0, the paired printer.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // A socket is asked for on the same service record UUID, and its output sink is read; the
        // assertion below holds only if this is the stream the app's print job writes into.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = Shadows.shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream receipt = new ByteArrayOutputStream();
        // read() blocks until bytes arrive and returns -1 at end of stream, which ends the loop;
        // an IOException when the pipe closes is also taken as the end of the job.
        Thread printer = new Thread(() -> {
            try {
                for (int b; (b = printed.read()) >= 0; ) {
                    synchronized (receipt) {
                        receipt.write(b);
                    }
                }
            } catch (java.io.IOException ignored) {
                // the print job is over
            }
        });
        // A daemon thread, so a read still blocked when the test ends does not keep the JVM
        // running.
        printer.setDaemon(true);
        printer.start();
        // Up to 100 rounds: each advances the main looper by 600 ms of its clock, so posted print
        // work runs, and sleeps 50 ms of real time so the reader thread can copy bytes; the loop
        // stops early once the name label is decoded.
        for (int i = 0; i < 100 && !printedText(receipt).contains("姓名："); i++) {
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        String text = printedText(receipt);
        // Item name, total label and name label must all be present; any one missing fails the
        // test.
        assertTrue(text.contains("Mineral water") && text.contains("合计") && text.contains("姓名："));
    }

    /**
     * Copies the buffer under the writer's lock and decodes it as GBK. A multi-byte character cut
     * in the middle decodes wrongly until its remaining bytes arrive, which the polling loop
     * tolerates by simply checking again.
     */
    private static String printedText(ByteArrayOutputStream receipt) {
        synchronized (receipt) {
            return new String(receipt.toByteArray(), Charset.forName("GBK"));
        }
    }

    /**
     * Polls for up to 100 rounds of a 50 ms sleep plus a main-looper idle, about five seconds,
     * then checks the condition once more so a timeout fails with an assertion.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }
}
