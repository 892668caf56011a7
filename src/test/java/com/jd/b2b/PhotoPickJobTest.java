package com.jd.b2b;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResoureceFragment;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shop papers' business licence is picked as on a device, from the gallery or the camera, and goes up to the back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickJobTest {

    @Test
    public void licencePickedFromTheGalleryIsUploaded() throws Exception {
        assertGreen(uploaded(1));
    }

    @Test
    public void licencePhotographedIsUploaded() throws Exception {
        assertGreen(uploaded(0));
    }

    /** The Camera folder's first photo is green (0x4caf50); compressed on its way up, each channel stays near. */
    private static void assertGreen(int colour) {
        assertTrue(Integer.toHexString(colour), Math.abs(Color.red(colour) - 0x4c) < 12
                && Math.abs(Color.green(colour) - 0xaf) < 12 && Math.abs(Color.blue(colour) - 0x50) < 12);
    }

    /** Picks the licence by the picker's choice (0 拍照, 1 从相册选择) and answers the colour of the picture the back end keeps. */
    private static int uploaded(int choice) throws Exception {
        BuySteps.signIn();
        AppHost.pictures();
        Activity page = AppHost.start("com.jd.b2b.invoice.vatinvoice.shopresource.ShopResourceActivity", "");
        ShopResoureceFragment form = (ShopResoureceFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        page.findViewById(R.id.layout_shopresource_photo).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, choice, choice);
        AppHost.follow(page);
        for (int i = 0; i < 200 && form.presenter.getBusinessLicenceImage() == null; i++) {
            BuySteps.idle();
        }
        BeanImageUpload.EntityImage kept = form.presenter.getBusinessLicenceImage();
        assertNotNull(kept);
        try (InputStream in = new URL(kept.imageDomain + kept.filePath).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        }
    }
}
