/*
 * Downloads one image on a worker thread, saves it to disk and reports the outcome through
 * ImageDownLoadCallBack. The caller builds it with a context, source and callback, may call
 * setNeedInsert, then starts it. run fetches the bitmap synchronously with Glide, derives a file
 * name, saves it via ImageTools, and optionally registers the file with the media store. Exactly
 * one callback method is invoked at the end, on this worker thread.
 */
package com.jd.b2b.component.util.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.ImageTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;

public class DownLoadImageService extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageDownLoadCallBack callBack;
    private Context context;
    /**
     * Read only inside run, so it must be set before start to take effect.
     */
    private boolean isNeedInsert = false;
    private String url;

    public interface ImageDownLoadCallBack {
        void onDownLoadFailed();

        void onDownLoadSuccess(String path);
    }

    public void setNeedInsert(boolean isNeedInsert) {
        this.isNeedInsert = isNeedInsert;
    }

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fileName = null;
        Bitmap bitmap = null;
        boolean isSuccess = false;
        try {
            // get() blocks until Glide finishes, which is why this runs off the main thread;
            // Integer.MIN_VALUE for both sides is Glide's original-size value, so the bitmap is
            // not resized.
            bitmap = Glide.with(this.context).load(this.url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (bitmap != null) {
                String name;
                try {
                    // Keeps the text after the last slash, e.g. "img/a.png" gives "a.png"; with no
                    // slash lastIndexOf is -1, so the whole URL becomes the name.
                    name = this.url.substring(this.url.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    name = "jd_" + System.currentTimeMillis() + ".jpg";
                }
                fileName = FileUtil.getPath() + name;
                isSuccess = ImageTools.saveBitmap(bitmap, fileName);
                if (isSuccess && this.isNeedInsert) {
                    try {
                        MediaStore.Images.Media.insertImage(this.context.getContentResolver(), fileName, name, null);
                    } catch (FileNotFoundException e2) {
                        ThrowableExtension.printStackTrace(e2);
                    }
                    this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(fileName))));
                }
            }
        } catch (Exception e3) {
            ThrowableExtension.printStackTrace(e3);
        } catch (Throwable th) {
            // Non-Exception throwables still notify the callback, using the same success rule as
            // below, before propagating.
            if (bitmap == null || !isSuccess) {
                this.callBack.onDownLoadFailed();
            } else {
                this.callBack.onDownLoadSuccess(fileName);
            }
            throw th;
        }
        // Failure covers a null bitmap, a failed save, and every path where an Exception was
        // caught above.
        if (bitmap == null || !isSuccess) {
            this.callBack.onDownLoadFailed();
        } else {
            this.callBack.onDownLoadSuccess(fileName);
        }
    }
}
