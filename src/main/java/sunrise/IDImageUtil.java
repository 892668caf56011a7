/*
 * Turns raw photo bytes into an Android Bitmap and wraps card image generation. Inputs of exactly
 * 1024 bytes are written to a fixed-name file in the JVM temp directory, converted by WltDecoder
 * into a second file, and read back with BitmapFactory. Any other length is decoded directly from
 * memory. releaseImage deletes those two temp files for 1024-byte inputs.
 */
package sunrise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.decoder.WltDecoder;
import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.reader.ReaderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IDImageUtil {

    /**
     * 解码图像
     *
     * @param imgbuff 图像数据
     */
    public static Bitmap decodeImage(byte[] imgbuff) {
        Bitmap map = null;
        // Only a 1024-byte input takes the file path; every other length goes to decodeByteArray.
        if (imgbuff.length == 1024) {
            FileInputStream fi = openImageStream(imgbuff);
            try {
                map = BitmapFactory.decodeStream(fi);
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } else {
            try {
                // decodeByteArray returns null for data it cannot decode; thrown exceptions are
                // printed and null is returned too.
                map = BitmapFactory.decodeByteArray(imgbuff, 0, imgbuff.length);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return map;
    }

    /**
     * 生成身份证照片
     */
    public static Object generateIdCardImages(Activity activity, IdentityCardZ card) {
        // A new generator per call; the result is the ResultData built by generate.
        return new IdCardImageGenerator(activity).generate(card);
    }

    /**
     * 释放图像数据
     */
    public static byte[] releaseImage(byte[] input) {
        // Returns the input unchanged unless it is 1024 bytes long, in which case both temp files
        // are deleted and null is returned. A null input throws inside the try and also yields
        // null.
        try {
            if (input.length == 1024) {
                new File(imagePath("123.wlt")).delete();
                new File(imagePath("123.png")).delete();
                input = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            input = null;
        }
        return input;
    }

    /**
     * 获取图像流
     *
     * @param wltBytes 头像解码字节数组
     */
    private static FileInputStream openImageStream(byte[] wltBytes) {
        FileInputStream is = null;

        // Writes and decodes first; if the decoded file cannot be opened, null is returned.
        saveWltImage(wltBytes);

        try {
            is = new FileInputStream(imagePath("123.png"));
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return is;
    }

    /**
     * Every call uses the same two names in the temp directory, so all calls share these files.
     */
    private static String imagePath(String fileName) {
        return new File(System.getProperty("java.io.tmpdir"), fileName).getAbsolutePath();
    }

    private static void saveWltImage(byte[] wltBytes) {
        String pathName_wlt = imagePath("123.wlt");
        String pathName_bmp = imagePath("123.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(new File(pathName_wlt));
            try {
                // A write failure is only printed; decoding is still attempted on whatever file
                // exists.
                fos.write(wltBytes);
                fos.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            WltDecoder uru = new WltDecoder();
            uru.decode(pathName_wlt, pathName_bmp);
        } catch (FileNotFoundException e) {
            ReaderUtils.log("解码头像失败");
            System.out.println("解码头像失败");
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            ReaderUtils.log("解码头像失败，不支持64位处理器");
            System.out.println("解码头像失败，不支持64位处理器");
            ThrowableExtension.printStackTrace(e);
        }
    }
}
