/*
 * Reads files bundled under the jdcache assets folder and copies an APK asset into an internal
 * temp directory. saveAPkToLocalFromAsset checks free space with enoughInternalSpace, then hands
 * the stream to saveStreamToFile, which writes it via copyStream. Failures are swallowed and
 * surface as null or false.
 */
package com.weltetia.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.weltetia.common.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsCacheUtils {

	/**
	 * Subdirectory name passed to FileService.getInternalDirectory for copied APKs.
	 */
	private static final String APPS_INSTALL_TEMP = "/tempapps";// apps安装过程中的临时存放目录

	private static final String TAG = "AssetsCacheUtils";


	/** 读取assets/jdcache内的一张图片，文件名为 操作名 + ".image" */

	public static BitmapDrawable readImage(String filename, int maxSizeW, int maxSizeH) {
		//将操作名 + ".image"作为图片文件
		filename = filename + ".image";
		try {
			// A missing asset or a decode failure throws, so the catch falls through to the null
			// return.
			InputStream is = MyApplication.getInstance().getResources().getAssets().open("jdcache" + File.separator + filename);
			if (is != null) {
				byte[] bytes = IOUtil.readAsBytes(is, null);
				ImageUtil.InputWay inputWay = new ImageUtil.InputWay();
				inputWay.setByteArray(bytes);
				Bitmap bitmap = ImageUtil.createBitmap(inputWay, maxSizeW, maxSizeH);
				return new BitmapDrawable(bitmap);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static InputStream open(String module, String key) {
		// Module and key are joined with no separator, so module "home" and key "banner" open
		// jdcache/homebanner.
		key = module + key;
		InputStream is = null;
		try {
			is = MyApplication.getInstance().getResources().getAssets().open("jdcache" + File.separator + key);
		} catch (Exception e) {
		}

		return is;

	}

	@SuppressLint("NewApi")
	private static BitmapFactory.Options getBitmapOpt(int len) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Streams larger than 65536 bytes are decoded at half width and height.
		if (len > 65536) {
			opts.inSampleSize = 2;
		}
		return opts;
	}
	/**
	 * 将assets中的apk复制到内部存储的临时目录
	 *
	 * @return 保存后的文件路径，失败时为null
	 */
	public static String saveAPkToLocalFromAsset(Context context, String destPath, String filename) {
		AssetManager am = context.getAssets();
		String resultPath = null;
		InputStream in = null;
		try {
			if (filename.endsWith(".apk")) {
				// A trailing slash is added, so "apps" plus "x.apk" opens "apps/x.apk"; a null
				// destPath is left unchanged.
				if (destPath != null && destPath.endsWith("/") == false) {
					destPath = destPath + "/";
				}
				in = am.open(destPath + filename);
				if (enoughInternalSpace(in)) {
					resultPath = FileService.getInternalDirectory(APPS_INSTALL_TEMP, true).getAbsolutePath() + File.separator + filename;
					// saveStreamToFile closes the stream itself; the finally block closes it again
					// and ignores any error.
					if (!saveStreamToFile(in, resultPath)) {
						resultPath = null;
					}
				} else {
					ToastUtils.showToast("内存不足，请释放部分内存以保证程序正常运行!");
				}

			}
		} catch (Exception e) {
			resultPath = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return resultPath;
	}
	/**
	 * 保存流到本地
	 *
	 * @param is 输入流，保存后关闭
	 * @param path 目标文件路径
	 * @return 是否保存成功
	 */
	public synchronized static boolean saveStreamToFile(InputStream is, String path) {
		boolean result = false;
		try {
			File writeFile = new File(path);
			// An existing file is only deleted here; the FileOutputStream below creates it again
			// before writing.
			if (writeFile.exists()) {
				writeFile.delete();
			} else {
				writeFile.createNewFile();
			}
			FileService.chModFile("644", writeFile);
			OutputStream outStream = new FileOutputStream(writeFile);
			try {
				copyStream(is, outStream);
			} finally {
				outStream.close();
			}
			result = true;
		} catch (Exception e) {
		} finally {
			try {
				is.close();
			} catch (Exception e) {

			}
		}
		return result;
	}

	public static void copyStream(InputStream inStream, OutputStream outStream) throws IOException {
		BufferedInputStream in = new BufferedInputStream(inStream);
		BufferedOutputStream out = new BufferedOutputStream(outStream);
		int b = -1;
		byte[] buffer = new byte[4096];
		// read returns how many bytes it filled, possibly under 4096, so only that many are
		// written.
		while ((b = in.read(buffer)) != -1) {
			out.write(buffer, 0, b);
		}
		out.flush();
	}

	public static boolean enoughInternalSpace(InputStream in) {
		long cacheSize = 0;
		try {
			// available() is taken as the file size; if it throws, the size stays 0 and the check
			// passes once at least 200,000 bytes are free.
			cacheSize = in.available();
		} catch (Exception e) {
		}
		cacheSize *= 2; // 需要两倍于文件大小的空间
		long availableSize = FileService.getAvailableInternalMemorySize() - 200 * 1000; // 保留200KB
		// Example: a 1,000,000-byte asset needs 2,000,000 bytes, so at least 2,200,000 bytes must
		// be free.
		if (cacheSize <= availableSize) {
			return true;
		}
		return false;
	}

}
