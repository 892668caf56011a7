/*
 * Converts images between resource ids, Drawables, Bitmaps, byte arrays, streams and Base64 text,
 * and derives new bitmaps with a reflection, rounded corners or a new size. It also reads, finds,
 * writes and deletes PNG files under directory paths, adds missing https prefixes to image URLs,
 * and sends GIF URLs to Glide and all other URLs to ImageLoader. All members are static, and the
 * one shared state is the changeQuickRedirect field. Every method except getFullImageURL first
 * passes its arguments to PatchProxy and returns the proxy's result when it is supported. Helpers
 * chain: zoomDrawable calls drawableToBitmap, drawableToBytes calls bitmapToBytes, saveBase64
 * calls saveBitmap, and the file helpers call checkSDCardAvailable.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.newchannel.core.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description:图片处理类
 * 1.bitmap,圆角,缩放等
 * 2.byte
 * 3.drawable
 */
public final class ImageTools {
    /**
     * Public and static, so it is assigned from outside this class; each method passes it to
     * PatchProxy.proxy, and the isSupported flag of the result decides whether the method body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把资源文件中的图片转换为bitmap
     *
     * @param resId 图片的资源id
     * @return bitmap
     */
    public static Bitmap getBitmap(int resId) {
        // Arguments are boxed into an array alongside their parameter classes and the return type.
        // When the result is supported, its value is cast to Bitmap and returned, and the decode
        // below is skipped. The same pattern opens every method that follows.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, null, changeQuickRedirect, true, 2162, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Uses the application context's resources, so callers need no Context; BitmapFactory
        // returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(B2bApp.getInstance().getApplicationContext().getResources(), resId);
    }

    /**
     * drawable转换为bitmap
     *
     * @param drawable 要转换的drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 2163, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use RGB_565 at 2
        // bytes per pixel instead of 4, so a 100x100 bitmap takes 20,000 bytes instead of 40,000.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // The bounds are set on the caller's drawable itself and stay at the intrinsic size after
        // this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * bitmap转换为drawable
     *
     * @param bitmap 要转换的bitmap
     * @return drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 2164, new Class[]{Bitmap.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return new BitmapDrawable(bitmap);
    }

    /********************************************************* BitMap,Byte,Drawable 相互转换 *****************************************************************************/
    /**
     * InputStream转换为bitmap
     *
     * @param is 输入的InputStream
     * @return bitmap
     */
    public static Bitmap inputStreamToBitmap(InputStream is) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 2165, new Class[]{InputStream.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The stream is not closed here, so closing it is left to the caller; BitmapFactory
        // returns null when the data is not a decodable image.
        return BitmapFactory.decodeStream(is);
    }

    /**
     * byte转换为Bitmap
     *
     * @param data 要转换的byte数组
     * @return bitmap
     */
    public static Bitmap byteToBitmap(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2166, new Class[]{byte[].class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // An empty array returns null without decoding; the array itself is not null-checked
        // before data.length is read.
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * byte 转换为Drawable
     *
     * @param b 要转换的字节数组
     * @return drawable
     */
    public static Drawable byteToDrawable(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 2167, new Class[]{byte[].class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // A null array is passed on as a null stream rather than being rejected here; the null
        // second argument is the source name.
        return Drawable.createFromStream(b != null ? new ByteArrayInputStream(b) : null, null);
    }

    /**
     * Bitmap转换为 Byte的方法
     *
     * @param bitmap 要转换的bitmap
     * @return 转换后的字节数组
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 2168, new Class[]{Bitmap.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not affect the output; a null bitmap
            // gives null rather than an empty array.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
        return null;
    }

    /**
     * Only BitmapDrawable is supported: the cast throws ClassCastException for any other Drawable
     * type.
     */
    public static byte[] drawableToBytes(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 2169, new Class[]{Drawable.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return bitmapToBytes(((BitmapDrawable) drawable).getBitmap());
    }

    /*************************************************************** 圆角，缩放 ************************************************************************************************/
    /**
     * 生成带倒影的图片
     *
     * @param bitmap 原图
     * @return 原图下方拼接渐变倒影后的bitmap
     */
    public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 2170, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Height in pixels of the band drawn between the original and its reflection.
        final int reflectionGap = 4;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //注意这里的getHeight()/2
        Matrix m = new Matrix();
        // A vertical scale of -1 mirrors the rows, so the copied lower half comes out upside down.
        m.preScale(1, -1);
        // Copies rows h/2 to h. With w=200 and h=300, the reflection is 200x150, taken from y=150.
        Bitmap reflectionBitmap = Bitmap.createBitmap(bitmap, 0, h / 2, w, h / 2, m, false);
        // The original plus half its height: 200x(150+300) = 200x450 in that example.
        Bitmap bitmapMerge = Bitmap.createBitmap(w, (h / 2 + h), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapMerge);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint defaultPaint = new Paint();
        // The band from h to h+4 is filled with a default Paint, which draws opaque black; the
        // reflection then starts below it.
        canvas.drawRect(0, h, w, h + reflectionGap, defaultPaint);
        canvas.drawBitmap(reflectionBitmap, 0, h + reflectionGap, null);

        Paint paint = new Paint();
        // The gradient runs from the bottom of the original to the merged height plus the gap (300
        // to 454 in the example), with alpha going from 0x70, about 44%, to 0.
        LinearGradient linearGradient = new LinearGradient(0, bitmap.getHeight(), 0, bitmapMerge.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        // DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the reflection
        // fades to transparent toward the bottom.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //画阴影部分
        canvas.drawRect(0, h, w, bitmapMerge.getHeight() + reflectionGap, paint);
        return bitmapMerge;
    }

    /**
     * 圆角图片
     *
     * @param bitmap       要转换的bitmap
     * @param radianPixels 圆角的弧度
     * @return 圆角bitmap
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radianPixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, radianPixels}, null, changeQuickRedirect, true, 2171, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to transparent, so everything outside the rounded shape ends up
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this shape matters under SRC_IN, so the grey colour never shows in the
        // result.
        paint.setColor(0xff424242);
        // The radius is in pixels and is used for both the x and y corner radii; 0 gives a plain
        // rectangle.
        canvas.drawRoundRect(rectF, radianPixels, radianPixels, paint);

        // SRC_IN draws the source bitmap only where the rounded mask is opaque, which clips its
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outBitmap;
    }

    /**
     * bitmap缩放
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, newWidth, newHeight}, null, changeQuickRedirect, true, 2172, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors do not keep the aspect ratio: scaling 400x200 to 100x100 uses
        // 0.25 and 0.5. The float casts avoid integer division, which would give 0.
        matrix.postScale((float) newWidth / width, ((float) newHeight) / height);
        // Passing filter=true smooths the pixels when the bitmap is scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * drawable缩放
     */
    public static Drawable zoomDrawable(Drawable drawable, int newWidth, int newHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, newWidth, newHeight}, null, changeQuickRedirect, true, 2173, new Class[]{Drawable.class, Integer.TYPE, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        int oldWidth = drawable.getIntrinsicWidth();
        int oldHeight = drawable.getIntrinsicHeight();
        // drawableToBitmap draws at the same intrinsic size read above, so the full bitmap is
        // selected before scaling.
        Bitmap oldBitmap = ImageTools.drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / oldWidth, ((float) newHeight) / oldHeight);
        // The result is always a new BitmapDrawable, whatever the input Drawable type was.
        return new BitmapDrawable(Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth, oldHeight, matrix, true));
    }

    /*************************************************************** 存取图片相关 ************************************************************************************************/

    /**
     * 从SD卡读取 path/photoName.png
     */
    public static Bitmap getPhotoFromSDCard(String path, String photoName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, photoName}, null, changeQuickRedirect, true, 2174, new Class[]{String.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // For example, ("/sdcard/pics", "a") reads "/sdcard/pics/a.png"; a missing or unreadable
        // file gives null. Unlike the other file helpers, this does not check storage state.
        Bitmap photoBitmap = BitmapFactory.decodeFile(path + "/" + photoName + ".png");
        if (photoBitmap == null) {
            return null;
        }
        return photoBitmap;
    }

    /**
     * SD卡是否已挂载
     */
    public static boolean checkSDCardAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2175, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the fully mounted state counts as available; for example, MEDIA_MOUNTED_READ_ONLY
        // returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 查找目录下是否有去掉扩展名后名称为photoName的文件
     */
    public static boolean findPhotoFromSDCard(String path, String photoName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, photoName}, null, changeQuickRedirect, true, 2176, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = false;
        if (checkSDCardAvailable()) {
            File dir = new File(path);
            if (dir.exists()) {
                File folders = new File(path);
                File[] photoFile = folders.listFiles();
                // listFiles returns null when the path cannot be listed, and the loop condition
                // handles that by not iterating.
                for (int i = 0; photoFile != null && i < photoFile.length; i++) {
                    // Compares the name only up to its first dot, so "a.png", "a.b.jpg" and a file
                    // named "a" with no extension all match photoName "a". Directories are checked
                    // too.
                    String fileName = photoFile[i].getName().split("\\.")[0];
                    if (fileName.equals(photoName)) {
                        // Once set, the flag stays true; the loop still runs over the remaining
                        // entries.
                        flag = true;
                    }
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 保存图片到 path/photoName.png
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        if (PatchProxy.proxy(new Object[]{photoBitmap, path, photoName}, null, changeQuickRedirect, true, 2177, new Class[]{Bitmap.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkSDCardAvailable()) {
            File dir = new File(path);
            if (!dir.exists()) {
                // Creates any missing parent directories as well; the boolean result is not
                // checked.
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                // The stream is opened before the null check on the bitmap, so a null bitmap still
                // creates the file or empties an existing one.
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                // A file that cannot be opened or written is deleted, so no partial PNG remains.
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, and closes the stream whenever it was opened.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 删除目录下的全部文件
     */
    public static void deleteAllPhoto(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2178, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkSDCardAvailable()) {
            File folder = new File(path);
            File[] files = folder.listFiles();
            // Returns quietly when the path is missing or cannot be listed.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                // Not recursive: a subdirectory is deleted only if it is empty, and failures are
                // ignored.
                files[i].delete();
            }
        }
    }

    /**
     * 删除目录下名称为fileName的文件
     */
    public static void deletePhotoAtPathAndName(String path, String fileName) {
        if (PatchProxy.proxy(new Object[]{path, fileName}, null, changeQuickRedirect, true, 2179, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkSDCardAvailable()) {
            File folder = new File(path);
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                // Matches the exact full name, including the extension, unlike
                // findPhotoFromSDCard, which compares only the part before the first dot.
                if (files[i].getName().equals(fileName)) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 将Base64编码的图片解码后保存到filePath
     */
    public static boolean saveBase64(String base64, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64, filePath}, null, changeQuickRedirect, true, 2180, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Bitmap bitmap;
        try {
            // Base64.DEFAULT accepts line breaks; bad Base64 throws IllegalArgumentException and
            // leads to false. Bytes that do not decode to an image give a null bitmap, which makes
            // saveBitmap return false.
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return saveBitmap(bitmap, filePath);
    }

    /**
     * 以PNG格式保存bitmap到filePath
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, filePath}, null, changeQuickRedirect, true, 2181, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        try {
            // Parent directories are not created, so a missing directory makes the file creation
            // throw, and the method returns false.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // The return value of compress is not checked; true is returned whenever no exception
            // is thrown.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /********************************************************* 图片拼装Url的调用地址 *****************************************************************************/
    /**
     * 补全图片地址的协议头：以//开头补"https:"，以/开头补"https:/"，没有http(s)协议头的补"https://"
     *
     * @param imgURL 图片地址
     * @return 补全后的地址，空地址返回""
     */
    public static String formatImageURL(String imgURL) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgURL}, null, changeQuickRedirect, true, 2182, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty inputs both give "".
        if (TextUtils.isEmpty(imgURL))
            return "";
        if (imgURL.startsWith("//")) {
            imgURL = String.format("https:%s", imgURL);
        } else if (imgURL.startsWith("/")) {
            imgURL = String.format("https:/%s", imgURL);
        } else if (!imgURL.startsWith("http://") && !imgURL.startsWith("https://")) {
            imgURL = String.format("https://%s", imgURL);
        }
        return imgURL;
    }

    /**
     * 得到图片全路径
     *
     * @param imgURL
     * @return
     */
    public static String getFullImageURL(String imgURL) {
        // Returns its argument unchanged and, alone in this class, skips the PatchProxy check.
        return imgURL;
    }

    /***************************************************************     使用Glide加载Gif，其余图片使用ImageLoader          ********************************************************************************************/

    public static void loadImgOrGifUrl(Context context, String mImageUrl, ImageView imgPicShow) {
        if (PatchProxy.proxy(new Object[]{context, mImageUrl, imgPicShow}, null, changeQuickRedirect, true, 2183, new Class[]{Context.class, String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards a null config, so non-GIF URLs reach ImageLoader.loadConfigImage with null.
        loadImgOrGifUrl(context, mImageUrl, imgPicShow, null);
    }

    public static void loadImgOrGifUrl(Context context, String mImageUrl, ImageView imgPicShow, int roundedRadius) {
        if (PatchProxy.proxy(new Object[]{context, mImageUrl, imgPicShow, new Integer(roundedRadius)}, null, changeQuickRedirect, true, 2184, new Class[]{Context.class, String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a config from ImageLoader.sDefaultConfig with rounded corners switched on; the
        // radius is then set on the built object, not on the builder.
        ImageLoaderConfig imageLoaderConfig = ImageLoaderConfig.parseBuilder(ImageLoader.sDefaultConfig).setRoundedCorners(true).build();
        imageLoaderConfig.setRoundedCornersRadius(roundedRadius);
        loadImgOrGifUrl(context, mImageUrl, imgPicShow, imageLoaderConfig);
    }

    public static void loadImgOrGifUrl(Context context, String mImageUrl, ImageView imgPicShow, ImageLoaderConfig builder) {
        if (PatchProxy.proxy(new Object[]{context, mImageUrl, imgPicShow, builder}, null, changeQuickRedirect, true, 2185, new Class[]{Context.class, String.class, ImageView.class, ImageLoaderConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The suffix is lower-cased so that "GIF" and "gif" are routed the same way.
        String suffix = FileUtils.getUrlSuffix(mImageUrl).toLowerCase();
        if (suffix.equals("gif")) {
            // DiskCacheStrategy.SOURCE makes Glide cache the original downloaded data rather than
            // resized results, and asGif decodes the data as an animation.
            Glide.with(context).load(mImageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgPicShow);
        } else {
            // Every other suffix, including none, goes to ImageLoader with the given config.
            ImageLoader.loadConfigImage(imgPicShow, mImageUrl, builder);
        }
    }

}
