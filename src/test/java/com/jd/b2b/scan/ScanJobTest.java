/*
 * Drives the scan screen under Robolectric. A touch at the viewfinder's bottom edge asks for a
 * gallery picture, and the test answers that request with a PNG of a CODE_128 bar code it draws
 * with ZXing, then polls until the screen starts its next activity. picture draws the image,
 * scanFromGallery wraps the touch, pick and answer steps, and waitUntil keeps the main looper
 * running while the decode is in flight. The tests check where each decoded code leads: goods
 * detail, the no-result screen and its search, the city quick-win result, or the store
 * authorization. They also cover the partner-store grant list and where the scan log writes. Tests
 * that need a user call BuySteps.signIn, and the others only start the back end.
 */
package com.jd.b2b.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.activity.ScanCodeActivity;
import com.jd.b2b.host.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Scanning a bar code, from a picture picked in the gallery, leads to the goods it names. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    /**
     * Polls up to 600 times with a real 50 ms sleep, about 30 seconds at most. The sleep lets
     * other threads carry on, and idling the main looper runs what they post back. The final call
     * asserts, so a timeout fails the test instead of returning quietly.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** A picture of the bar code, as a phone's gallery would hand it over. */
    private static Uri picture(String code) throws Exception {
        // The bitmap below takes the matrix's own width and height rather than the requested 400
        // by 160.
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 160);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Each set module becomes opaque black and each clear one opaque white, for full
                // contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The file has a fixed name in the cache dir, so each call overwrites the previous
        // picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the bars keep their sharp
            // edges.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri becomes the data of the result intent that the scan screen receives.
        return Uri.fromFile(file);
    }

    @Test
    public void aBarCodeOfOneGoodsOpensItsDetail() throws Exception {
        // Only the back end is started, because this goods lookup needs no sign-in.
        AppHost.backend();
        final ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        View viewfinder = scan.findViewById(R.id.viewfinder_view);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x=10, one pixel above the viewfinder's bottom edge. The
        // ACTION_GET_CONTENT check below confirms that this spot opens the gallery.
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, viewfinder.getHeight() - 1, 0));
        // Runs what the touch posted, so the gallery request is recorded before it is read.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Without clearing, the gallery intent would still be the next started activity, and the
        // poll below would end at once.
        shadowOf(scan).clearNextStartedActivities();
        // Hands the result back against the intent that asked for it, as the system does after a
        // pick.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("6900000010011")));
        // The decode and the lookup finish later, so the test waits for a started activity instead
        // of reading it straight away.
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Code 6900000010011 leads to sku 1001, which is passed as the skuId extra.
        assertEquals("1001", detail.getStringExtra("skuId"));
    }

    /** Scans the code from a picture picked in the gallery; returns the screen the scan starts. */
    private static Intent scanFromGallery(String code) throws Exception {
        // The same touch, pick and answer steps as the first test, without the check on the pick's
        // action. Each call builds a fresh scan screen.
        final ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        View viewfinder = scan.findViewById(R.id.viewfinder_view);
        long now = SystemClock.uptimeMillis();
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, viewfinder.getHeight() - 1, 0));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).clearNextStartedActivities();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(code)));
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        return shadowOf(scan).getNextStartedActivity();
    }

    /** A city quick-win code of a salesman's recommendation succeeds once for the shop; scanned again, it is refused. */
    @Test
    public void aCityQuickWinCodeSucceedsOnlyOnce() throws Exception {
        // Signing in also starts the back end and sets the shop that the code is applied to.
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        Intent first = scanFromGallery("BTR_CSKY_501");
        assertEquals(com.jd.b2b.activity.CityQuickWinScanCodeResultActivity.class.getName(), first.getComponent().getClassName());
        // The first scan gets resultCode 0. The second scan of the same code gets 888, and a
        // result screen built from that intent shows the failure text and the way home.
        assertEquals(0, first.getIntExtra("resultCode", -1));
        Intent again = scanFromGallery("BTR_CSKY_501");
        assertEquals(888, again.getIntExtra("resultCode", -1));
        // The result screen is built from the returned intent, since Robolectric only records the
        // start.
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(Robolectric.buildActivity(com.jd.b2b.activity.CityQuickWinScanCodeResultActivity.class, again).setup().get());
        assertTrue(seen, seen.contains("扫码失败") && seen.contains("返回首页"));
    }

    /** A bar code of no goods says so, and offers the search. */
    @Test
    public void aBarCodeOfNoGoodsSaysSoAndOffersTheSearch() throws Exception {
        AppHost.backend();
        // The back end has no goods for this code, and the no-result screen repeats the code
        // inside its message.
        Intent none = scanFromGallery("6900000099999");
        assertEquals(com.jd.b2b.activity.ScanNoResultActivity.class.getName(), none.getComponent().getClassName());
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(Robolectric.buildActivity(com.jd.b2b.activity.ScanNoResultActivity.class, none).setup().get());
        assertTrue(seen, seen.contains("没有找到条码6900000099999对应的商品") && seen.contains("搜索"));
    }

    /** The word typed where no goods were found is in the box of the search that it opens. */
    @Test
    public void theWordTypedWhereNoGoodsWereFoundGoesToTheSearch() throws Exception {
        // Built directly with the barcode extra, so this test needs neither the back end nor a
        // scan.
        Activity none = Robolectric.buildActivity(com.jd.b2b.activity.ScanNoResultActivity.class,
                new Intent().putExtra("barcode", "6900000099999")).setup().get();
        ((android.widget.EditText) none.findViewById(R.id.scan_no_result_keyword)).setText("Mineral water");
        none.findViewById(R.id.scan_no_result_search_button).performClick();
        // The search screen is built from the intent the button started, so its box shows whatever
        // that intent carried.
        Activity search = Robolectric.buildActivity(com.jd.b2b.activity.SearchActivity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        assertEquals("Mineral water", ((android.widget.TextView) search.findViewById(R.id.homeActivity_autoComplete)).getText().toString());
    }

    /** A partner's store code, once the owner grants it, puts the partner in the list of stores authorized, where it can be taken back. */
    @Test
    public void grantingAPartnersStoreCodeListsTheGrant() throws Exception {
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        // The partner code is the prefix constant followed by a JSON store description. The screen
        // receives it as resultString, as it would after a scan.
        String code = com.jd.b2b.thirdbuiness.beiquan.BeiquanUtils.BAR_STARING_BEIQUAN
                + "{\"storeId\":\"S1\",\"storeName\":\"朝阳便利店\",\"channel\":\"C9\",\"channelName\":\"Partner\"}";
        final Activity auth = Robolectric.buildActivity(com.jd.b2b.thirdbuiness.beiquan.auth.BeiquanActivity.class,
                new Intent().putExtra("resultString", code)).setup().get();
        // Confirming waits until the store name is on screen, a sign that the grant form has
        // loaded.
        waitUntil(() -> com.jd.b2b.shoppingcart.BuySteps.screen(auth).contains("朝阳便利店"));
        auth.findViewById(R.id.btn_ok).performClick();
        // The list opens only after the grant screen finishes, so it reads the grant the back end
        // now holds.
        waitUntil(auth::isFinishing);
        final Activity list = Robolectric.buildActivity(com.jd.b2b.thirdbuiness.beiquan.authlist.BeiquanListActiity.class).setup().get();
        waitUntil(() -> com.jd.b2b.shoppingcart.BuySteps.screen(list).contains("店铺ID：S1"));
        String screen = com.jd.b2b.shoppingcart.BuySteps.screen(list);
        // The first and last index being equal means the store ID appears exactly once, so the
        // grant is not listed twice.
        assertEquals(screen, screen.indexOf("店铺ID：S1"), screen.lastIndexOf("店铺ID：S1"));
        // the row's word takes the grant back once the owner confirms
        assertTrue(com.jd.b2b.shoppingcart.BuySteps.seen(list).contains("解除授权"));
        // The row's word opens a confirmation. Its positive button takes the grant back, and the
        // list then shows its empty text.
        list.findViewById(R.id.text_jiechu).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> com.jd.b2b.shoppingcart.BuySteps.screen(list).contains("暂无数据"));
    }

    /** A store owner's code, scanned by another account, asks the owner to let it buy for the store. */
    @Test
    public void aStoreOwnersCodeAsksToBuyForTheStore() throws Exception {
        String host = com.jd.b2b.shoppingcart.BuySteps.signIn();
        // The store-auth URL points at the signed-in back end's host, and bpin and parentCpin name
        // another account than the one signed in.
        Intent next = scanFromGallery("http://" + host + "/storeAuth?bpin=owner2&parentCpin=owner2");
        assertEquals(com.jd.b2b.me.auth.activity.ScanCodeSuccessActivity.class.getName(), next.getComponent().getClassName());
        // its word leads back to the user's shops
        Activity success = Robolectric.buildActivity(com.jd.b2b.me.auth.activity.ScanCodeSuccessActivity.class, next).setup().get();
        assertTrue(com.jd.b2b.shoppingcart.BuySteps.seen(success).contains("返回"));
        success.findViewById(R.id.quit).performClick();
        // The quit button leads to the user's shop list.
        assertEquals(com.jd.b2b.me.auth.activity.MyShopActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the scan module logs stays off the shared storage that every app reads. */
    @Test
    public void logLinesAreNotWrittenToTheSharedStorage() {
        // External storage is marked as mounted, so the write to shared storage could happen if
        // the logger tried it. The file at the scan package's Log.LOG_FILE path must still be
        // absent afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Log.i("scan", "code=6901234567892");
        assertFalse(new File(Log.LOG_FILE).exists());
    }
}
