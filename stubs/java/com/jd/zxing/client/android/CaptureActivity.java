/*
 * Stand-in for the bar-code scanner library's screen (a fork of the zxing Android client, which
 * no registry serves). The camera is a device that is not here, so no preview runs; a picture
 * picked from the gallery (request 127) is decoded with zxing core and its text handed to
 * handleResult, as a code seen by the camera would be. The screen closes after five minutes
 * without use.
 */
package com.jd.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.hybridsquad.android.library.CropParams;

import java.io.InputStream;

public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final long INACTIVITY_MILLIS = 5 * 60 * 1000L;
    protected ViewfinderView viewfinderView;
    protected boolean hasSurface;
    protected CropParams mCropParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeWhenIdle = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /** A code was read: its text. */
    public abstract void handleResult(String text);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCropParams = new CropParams(this);
        resetInactivityTimer();
    }

    /** The handler of the decoding; without a camera nothing waits on it. */
    public Handler getHandler() {
        return handler;
    }

    /** Starts the camera preview on the surface: there is no camera on this host. */
    protected void initCamera(SurfaceHolder surfaceHolder) {
    }

    public void resetInactivityTimer() {
        handler.removeCallbacks(closeWhenIdle);
        handler.postDelayed(closeWhenIdle, INACTIVITY_MILLIS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(closeWhenIdle);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 127 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            text = decode(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            text = null;
        }
        if (text == null) {
            Toast.makeText(this, "未发现二维码/条码", Toast.LENGTH_SHORT).show();
        } else {
            handleResult(text);
        }
    }

    /** The text of the first bar code or QR code in the picture, or null. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
