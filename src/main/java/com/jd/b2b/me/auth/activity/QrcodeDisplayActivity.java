/*
 * Shows an administrator QR code for the address passed as the "AddressInfo" extra. onCreate takes
 * the address's bpin, displayQrcode builds a request URL for a server-rendered QR image, and
 * ImageUtil loads it with this activity as the listener. Only onSuccess acts, posting the bitmap
 * to the UI thread; the start, progress and error callbacks do nothing, so a failed load leaves
 * the image empty.
 */
package com.jd.b2b.me.auth.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.businessmodel.AddressInfo;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.config.Configuration;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.common.utils.cache.GlobalImageCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc:管理员二维码
 */
public class QrcodeDisplayActivity extends MyActivity implements View.OnClickListener, ImageUtil.ImageLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView qrcodeImg;
    private AddressInfo addressInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5621, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_display);
        ((TextView) findViewById(R.id.tv_title_model_text)).setText("管理员二维码");

        qrcodeImg = (ImageView) findViewById(R.id.qrcode_img);

        findViewById(R.id.ib_title_model_back).setOnClickListener(this);

        // The extra is required, since getBpin is called on it without a check.
        addressInfo = getIntent().getParcelableExtra("AddressInfo");
        displayQrcode(addressInfo.getBpin());
    }

    private void displayQrcode(String barcode) {
        if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 5622, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The client version from getSoftwareVersionName goes through spilitSubString with 20
        // before it is used as the cv parameter.
        String cv = StatisticsReportUtil.spilitSubString(StatisticsReportUtil.getSoftwareVersionName(), 20);
        StringBuilder builder = new StringBuilder();
        // Host from Configuration.TUAN_URL and path one.qrcode, with c=android, cv, and a body
        // parameter asking for operate 1, a 500 by 500 image and the bpin.
        builder.append("http://").append(Configuration.TUAN_URL).append("/one.qrcode?c=android&cv=").append(cv)
                .append("&body={\"operate\":\"1\",\"width\":500,\"height\":500,").append("bpin:").append("\"" + barcode + "\"}");

        // Loads the URL into qrcodeImg through the pool from getHttpGroupaAsynPool(5000), with
        // this activity receiving the callbacks.
        ImageUtil.setViewImage(this, qrcodeImg, getHttpGroupaAsynPool(5000), builder.toString(), this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5623, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            // Only the title back button is handled, and it simply finishes.
            case R.id.ib_title_model_back:
                finish();
                break;
        }
    }

    @Override
    public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {
    }

    @Override
    public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long l, long l1) {
    }

    @Override
    public void onSuccess(GlobalImageCache.BitmapDigest bitmapDigest, final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 5624, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bitmap is applied through AppConfig.postOnUiThread, so the view is touched only on
        // the UI thread whatever thread delivers the callback.
        AppConfig.postOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5626, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                qrcodeImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the page view on each resume.
        TrackUtil.saveNewJDPV("Setting_QRCode");
        super.onResume();
    }
}
