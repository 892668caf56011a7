/*
 * Renders text as a square QR code Bitmap using ZXing. The content is encoded as UTF-8 into a bit
 * matrix of the requested size. Each set module becomes an opaque black pixel and every other
 * pixel stays fully transparent.
 */
package com.jd.b2b.me.auth.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

public class QRCodeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    
	/**
	 * 生成二维码Bitmap
	 * @param content	内容
	 * @param widthAndHeight 尺寸
	 * @return
	 * @throws com.google.zxing.WriterException
	 */
	public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
	      
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, Integer.valueOf(widthAndHeight)}, null, changeQuickRedirect, true, 5773, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
	    // When the proxy handles the call, its Bitmap is returned and nothing is encoded.
	    if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            // ZXing can return a matrix larger than requested when widthAndHeight is too small for
            // the content. The real dimensions are therefore read back from the matrix rather than
            // assumed.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major buffer in which module (x, y) sits at y * width + x; for example, (3, 2)
            // in a 200-wide matrix is index 403. Entries left at 0 are transparent.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, width, 0, 0, width, height);
            return bm;
        }
    }
}
