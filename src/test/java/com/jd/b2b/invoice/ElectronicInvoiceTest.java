/*
 * Follows an order's electronic invoice end to end: an order placed through back-end calls, its
 * PDF downloaded by the PDF screen, saved as a picture and its link mailed, then three checks on
 * the shared toast kept in ToastUtils.result. Each waiting loop idles through BuySteps.idle up to
 * 200 times and then asserts, so a stalled step fails showing what was seen. Native graphics mode
 * lets the saved PNG be really encoded and decoded.
 */
package com.jd.b2b.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.PDFViewActivity;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.weltetia.common.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** An order's electronic invoice: its PDF is shown, its picture saved and its link mailed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElectronicInvoiceTest {

    @Test
    public void invoiceIsShownSavedAndMailed() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        // The leading .* is greedy, so the whole reply is replaced by the digits after the last
        // "orderId": key; a reply like {"orderId":1234} gives "1234", and a reply without the key
        // comes back unchanged.
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        // the order detail asks for the PDF link (operate 36) and opens the PDF screen with it
        String link = BuySteps.call("one.invoice", "{\"operate\":36,\"orderId\":\"" + orderId + "\"}")
                .replaceAll("(?s).*\"electricInvoice\":\"([^\"]+)\".*", "$1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra("electricInvoiceUrl", link).putExtra("orderId", orderId);
        Activity page = Robolectric.buildActivity(PDFViewActivity.class, open).setup().get();
        File files = page.getExternalFilesDir(null);
        // The screen saves into the app's external files directory under the order id, where the
        // PNG is looked for later too.
        File pdf = new File(files, orderId + ".pdf");
        // the download writes the file as it comes: wait for the PDF's end marker
        for (int i = 0; i < 200 && !(pdf.exists() && new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").endsWith("%%EOF\n")); i++) {
            BuySteps.idle();
        }
        String text = new String(Files.readAllBytes(pdf.toPath()), "US-ASCII");
        assertTrue(text, text.startsWith("%PDF") && text.contains("Order " + orderId) && text.contains("Total 66.00"));

        page.findViewById(R.id.download_png).performClick();
        File png = new File(files, orderId + ".png");
        // File.length() is 0 both for a file not yet created and for an empty one, so the loop
        // covers both.
        for (int i = 0; i < 200 && png.length() == 0; i++) {
            BuySteps.idle();
        }
        // decodeFile returns null for bytes that are not a readable image, so this proves a real
        // picture was written.
        assertTrue(android.graphics.BitmapFactory.decodeFile(png.getPath()) != null);

        page.findViewById(R.id.mailto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_address)).setText("shop@example.com");
        dialog.findViewById(R.id.btn_dialog_send).performClick();
        // The dialog's closing is taken as the end of the send; the test server's mail store is
        // then checked for the address and the order id.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            BuySteps.idle();
        }
        String mails = AppHost.server().store.sentMails.toString();
        assertTrue(mails, !dialog.isShowing() && mails.contains("shop@example.com") && mails.contains(orderId));
    }

    @Test
    public void messageAfterTheSavedToastShowsItsOwnText() {
        // An image toast sits between two text toasts; once the looper runs them, the latest
        // toast's message view must hold the third text, not the picture toast's or the first
        // one's.
        ToastUtils.showDurationLong("订单已提交");
        ToastUtils.showImageToast("图片已保存至相册", R.drawable.download_success);
        ToastUtils.showDurationLong("邮件发送成功");
        ShadowLooper.idleMainLooper();
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.message_toast);
        assertEquals("邮件发送成功", shown.getText().toString());
    }

    /** Each toast on the shared toast shows its own title and picture, or none. */
    @Test
    public void eachToastShowsItsOwnTitleAndPicture() {
        // Clearing the shared toast makes this test build it afresh rather than reuse one left by
        // an earlier test.
        ToastUtils.result = null;
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ToastUtils.showToast("发票已开具", "请查收", picture);
        ShadowLooper.idleMainLooper();
        // The view is taken once and reused, so the later checks pass only if the same shared
        // toast is reset for each call.
        View shown = ShadowToast.getLatestToast().getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ImageView).getVisibility());
        // This call passes a picture too, yet the message line and the picture must both be
        // hidden, so nothing from the earlier toast carries over.
        ToastUtils.showToast("已加入常购清单", picture);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shown.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.ImageView).getVisibility());
        ToastUtils.showToast("邮件已发送", "请查收", picture);
        ShadowLooper.idleMainLooper();
        assertEquals("邮件已发送", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.message).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ImageView).getVisibility());
    }

    /** The shared toast that a screen shows first is the application's, so it does not keep that screen. */
    @Test
    public void sharedToastFirstShownByAScreenDoesNotKeepIt() {
        ToastUtils.result = null;
        MyActivity screen = Robolectric.buildActivity(MyActivity.class).setup().get();
        ToastUtils.showToast(screen, "已保存");
        ShadowLooper.idleMainLooper();
        // Though the screen is passed as context, the toast's view must belong to the application
        // object, so the shared toast holds no reference to that activity.
        assertSame(RuntimeEnvironment.getApplication(), ToastUtils.result.getView().getContext());
    }
}
