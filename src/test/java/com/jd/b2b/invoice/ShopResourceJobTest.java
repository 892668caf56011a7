/*
 * Drives two qualification forms of the VAT invoice flow through their fragments against the test
 * back end. In the first, a licence photo is uploaded, its stored bytes are fetched back and
 * compared, and the store papers are handed in and polled until audited. In the second, a
 * certified store is seeded through a back-end call, the VAT form is expected to prefill from it,
 * and the filled form is submitted. Each asynchronous step is awaited by looping BuySteps.idle up
 * to 200 times before asserting.
 */
package com.jd.b2b.invoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeFragment;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResoureceFragment;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.b2b.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The business licence photographed for the store's qualification goes up to the back end and is kept there; handed in, the papers are certified, and the VAT qualification is added for the shop they name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopResourceJobTest {

    @Test
    public void licencePhotoIsUploadedAndKept() throws Exception {
        BuySteps.signIn();
        Activity page = AppHost.start("com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity", "");
        ShopResoureceFragment form = (ShopResoureceFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        File photo = new File(page.getCacheDir(), "licence.png");
        // An 80×60 dark-gray bitmap compressed as PNG gives a small real image file that native
        // graphics mode can encode.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path goes into this static field before the camera result is delivered by hand with
        // a null intent, so these two lines must stay in this order.
        WebViewActivity.mCameraFilePath = photo.getPath();
        form.onActivityResult(ShopResoureceFragment.TAKE_PICTURE, Activity.RESULT_OK, null);
        for (int i = 0; i < 200 && form.presenter.getBusinessLicenceImage() == null; i++) {
            BuySteps.idle();
        }
        BeanImageUpload.EntityImage kept = form.presenter.getBusinessLicenceImage();
        // A stored path under /img/ shows the back end took the upload and returned where it keeps
        // the file.
        assertTrue(kept != null && kept.filePath.startsWith("/img/"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(kept.imageDomain + kept.filePath).openStream()) {
            byte[] chunk = new byte[4096];
            // read gives -1 at the end of the stream and, with a 4096-byte buffer, never 0, so the
            // loop stops only at the end.
            for (int n; (n = in.read(chunk)) > 0; ) {
                served.write(chunk, 0, n);
            }
        }
        // Comparing the bytes on disk with those served back shows the upload was kept unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), served.toByteArray()));
        // handed in with the company, the papers name the shop chosen for the user
        form.et_company_name.setText("朝阳便利店");
        form.et_company_person.setText("张三");
        page.findViewById(R.id.btn_upload).performClick();
        String papers = "";
        for (int i = 0; i < 200 && !papers.contains("\"auditStatus\":2"); i++) {
            BuySteps.idle();
            papers = BuySteps.call("one.storeQualification", "{\"operate\":\"603\"}");
        }
        // The replace cuts each line from its first "address" key onward, so 建国路1号 must appear
        // earlier in the reply, in the fields naming the user's shop, rather than in the address
        // field.
        assertTrue(papers, papers.contains("\"auditStatus\":2") && papers.replaceAll("\"address\".*", "").contains("建国路1号"));
    }

    /** The VAT qualification form of a certified shop names its shop and company, and hands the qualification in. */
    @Test
    public void vatQualificationIsAddedForTheCertifiedShop() throws Exception {
        BuySteps.signIn();
        // A certified store with its shop name, licence image, company and legal person is seeded
        // first, so the form has a store to fill itself from.
        BuySteps.call("one.storeQualification", "{\"operate\":\"601\",\"storeId\":\"1\",\"storeName\":\"建国路店\","
                + "\"busiLicImg\":\"/img/1.png\",\"companyName\":\"朝阳便利店\",\"corporation\":\"张三\"}");
        Activity page = AppHost.start("com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeActivity", "");
        AptitudeFragment form = (AptitudeFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The company name arrives asynchronously; waiting on it gives the shop name time to fill
        // before both are compared.
        for (int i = 0; i < 200 && form.tv_buttom_compname.getText().length() == 0; i++) {
            BuySteps.idle();
        }
        assertTrue("建国路店".contentEquals(form.tv_top_shopelect.getText()) && "朝阳便利店".contentEquals(form.tv_buttom_compname.getText()));
        // A region choice is delivered as an activity result carrying names and ids, since no
        // picker screen runs here.
        form.onActivityResult(0, Activity.RESULT_OK, new android.content.Intent().putExtra("provinceName", "北京")
                .putExtra("cityName", "朝阳区").putExtra("areaName", "三环以内").putExtra("Province_id", 1).putExtra("City_id", 72).putExtra("Area_id", 2799));
        form.tv_top_loc.setText("建国路1号");
        form.tv_top_phone.setText("13800000000");
        form.tv_top_personname.setText("张三");
        form.tv_buttom_compnum.setText("91110105MA01ABCDEF");
        form.tv_buttom_location.setText("建国路1号");
        form.tv_buttom_phone.setText("01065000000");
        form.tv_buttom_bank.setText("工商银行");
        form.tv_buttom_bank_account.setText("6222000000000000");
        page.findViewById(R.id.btn_upload).performClick();
        String kept = "";
        // Polls the VAT qualification until status 1 appears, then checks that it names the
        // company and the shop from the seeded store.
        for (int i = 0; i < 200 && !kept.contains("\"status\":1"); i++) {
            BuySteps.idle();
            kept = BuySteps.call("one.vatQualification", "{\"operate\":\"705\"}");
        }
        assertTrue(kept, kept.contains("\"status\":1") && kept.contains("朝阳便利店") && kept.contains("建国路店"));
    }
}
