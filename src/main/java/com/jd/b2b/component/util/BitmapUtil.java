/*
 * Static helpers that load, downscale, rotate, recompress and Base64-encode bitmaps. File loading
 * decodes only the bounds first with inJustDecodeBounds, derives an inSampleSize from those
 * dimensions, and then decodes again at that size. getSmallBitmap chains computeSampleSize,
 * computeInitialSampleSize and reviewPicRotate, and reviewPicRotate reads the EXIF orientation
 * through getPicRotate. Every method first offers the call to PatchProxy and returns its result
 * when the call is reported as supported. Methods that catch exceptions print them and return
 * null, or 0 for the rotation lookup.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap filepath(String path, boolean isSmallBitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Byte(isSmallBitmap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1853, new Class[]{String.class, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Caps the longer side at 800 pixels through getimage.
        return getimage(path, 800.0f, 800.0f, isSmallBitmap);
    }

    public static Bitmap getRotationImage(Bitmap bitmap, int rotationDegree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(rotationDegree)}, null, changeQuickRedirect, true, 1854, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A rotation of 0 hands back the same object; any other angle returns a new, filtered copy
        // sized to hold the rotated content.
        if (rotationDegree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) rotationDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getimage(String srcPath, float pixelW, float pixelH, boolean isSmallBitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPath, new Float(pixelW), new Float(pixelH), new Byte(isSmallBitmap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1855, new Class[]{String.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Only the longer side is tested against its own limit, and the ratio is truncated:
        // 3000x2000 with an 800 limit gives 3000 / 800 = 3.75, so be = 3. A square image, or one
        // whose longer side is within its limit, keeps be at 1.
        if (w > h && ((float) w) > pixelW) {
            be = (int) (((float) newOpts.outWidth) / pixelW);
        } else if (w < h && ((float) h) > pixelH) {
            be = (int) (((float) newOpts.outHeight) / pixelH);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        newOpts.inJustDecodeBounds = false;
        // Second decode, now allocating pixels at the chosen sample size; it returns null if the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Takes its limits in the order height then width. The input bitmap is left as is, and the
     * result is a new bitmap decoded from the JPEG bytes.
     */
    public static Bitmap comp(Bitmap image, float pixelH, float pixelW) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image, new Float(pixelH), new Float(pixelW)}, null, changeQuickRedirect, true, 1856, new Class[]{Bitmap.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // Recompress at lower quality when larger than 1 MB
        if (os.toByteArray().length / 1024 > 1024) {
            os.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // Each decode gets its own ByteArrayInputStream over the same bytes, because reading the
        // first stream uses it up.
        BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Same rule as in getimage: only a longer side above its limit sets the truncated ratio.
        if (w > h && ((float) w) > pixelW) {
            be = (int) (((float) newOpts.outWidth) / pixelW);
        } else if (w < h && ((float) h) > pixelH) {
            be = (int) (((float) newOpts.outHeight) / pixelH);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, newOpts);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 1857, new Class[]{Uri.class, Context.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            // Any exception while resolving or decoding the uri is printed and turned into null.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 1858, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // Encodes at JPEG quality 80; with Base64.DEFAULT the text contains line breaks. A
                // null bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                baos.flush();
                baos.close();
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Decodes the whole file and scales it so that a portrait or square image comes out w wide and
     * h tall, while a landscape image comes out h wide and w tall. The decoded source is recycled
     * after the copy is made.
     */
    private Bitmap getBitmapFromUrl(String url, double w, double h) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Double(w), new Double(h)}, this, changeQuickRedirect, false, 1859, new Class[]{String.class, Double.TYPE, Double.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        newOpts.inJustDecodeBounds = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (width <= height) {
            matrix.postScale((float) (w / ((double) width)), (float) (h / ((double) height)));
        } else {
            matrix.postScale((float) (h / ((double) width)), (float) (w / ((double) height)));
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return newBitmap;
    }

    public static Bitmap getSmallBitmap(String filePath) {
        Bitmap bitmap;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1860, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Aims for about 546,560 pixels while keeping sides near 640; for example, a 4000x3000
            // photo gets an initial size of 5, which is rounded up to 8.
            options.inSampleSize = computeSampleSize(options, 640, 546560);
            options.inJustDecodeBounds = false;
            // Rotation is applied after downsampling, so the rotated copy is made from the small
            // bitmap.
            bitmap = reviewPicRotate(BitmapFactory.decodeFile(filePath, options), filePath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, path}, null, changeQuickRedirect, true, 1861, new Class[]{Bitmap.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int degree = getPicRotate(path);
        // Only a non-zero EXIF angle creates a rotated copy; otherwise the decoded bitmap itself
        // is returned.
        if (degree != 0) {
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.setRotate((float) degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        }
        return bitmap;
    }

    public static int getPicRotate(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1862, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int degree = 0;
        try {
            // Only the three pure rotations map to an angle; flipped, transposed or missing
            // orientations count as 0, and an IOException opening the file also gives 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return degree;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 1863, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Picks the smaller of the two rounded ratios: 4000x3000 against 1000x1000 gives
        // heightRatio 3 and widthRatio 4, so the result is 3. An image within both limits keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(minSideLength), new Integer(maxNumOfPixels)}, null, changeQuickRedirect, true, 1864, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        // Round up to a power of two up to 8, otherwise to a multiple of 8
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return ((initialSize + 7) / 8) * 8;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(minSideLength), new Integer(maxNumOfPixels)}, null, changeQuickRedirect, true, 1865, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // Smallest factor that brings the pixel count down to maxNumOfPixels: for 4000x3000 with
        // 546,560 the factor is sqrt(12,000,000 / 546,560) ≈ 4.69, so 5.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
        // Largest factor that keeps both sides at least minSideLength: for 4000x3000 with 640 it
        // is min(6, 4) = 4. A value of -1 turns this limit off and uses 128.
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        // The pixel limit wins a conflict, so the example above returns 5. A 6400x6400 image
        // instead gives a lowerBound of 9 and an upperBound of 10, which falls through and returns
        // 10.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With both limits set to -1, lowerBound is 1 and the factor is 1.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : upperBound;
    }
}
