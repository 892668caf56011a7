package com.jd.b2b.me.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.me.auth.activity.QrcodeDisplayActivity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The owner's code that a staff account scans to ask to buy for the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeDisplayActivityTest {

    @Test
    public void showsTheStoresCodeThatTheScannerReadsTheOwnerFrom() throws Exception {
        BuySteps.signIn();
        AddressInfo store = new AddressInfo();
        store.setBpin("shopowner");
        QrcodeDisplayActivity screen = Robolectric.buildActivity(QrcodeDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrcodeDisplayActivity.class).putExtra("AddressInfo", store))
                .setup().get();
        ImageView code = screen.findViewById(R.id.qrcode_img);
        for (int i = 0; i < 200 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            BuySteps.idle();
        }
        Bitmap picture = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // The screen shows the picture as the back end drew it, so it is read as a pure code: searching
        // for its finder patterns misses about one in a hundred of the codes that the back end's port gives.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(text, text.endsWith("?bpin=shopowner&parentCpin=shopowner"));
    }
}
