/*
 * Helpers for a scratch directory on external storage, plus general file reading, writing and
 * deletion. getPath builds and creates that directory and returns it only when more than 20 MB is
 * free, otherwise an empty string. savePicToSdcard and getVoiceFile build file names under it from
 * getDate. writeFileToSD appends timestamped records into a separate local directory on a
 * background thread, and readFileToString reads a whole file into memory.
 */
package com.jd.b2b.component.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.utils.FileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtil {

	/**
	 * 保存图片到SD卡
	 * @param bitmap 图片
	 * @param postfix  图片名称
	 * @param degree 旋转的度数  方向调整值
	 * @return  图片的路径，失败时为空
	 */
	public static String savePicToSdcard(Bitmap bitmap, String postfix, int degree){
		String temp_path_name = "";
		
		// Keeps only the last path segment, so "a/b/c.jpg" becomes "c.jpg". postfix must not be
		// null, because indexOf would throw before any other check.
		if(postfix.indexOf("/") >= 0){
			postfix = postfix.substring(postfix.lastIndexOf("/") + 1);
		}

		if(bitmap != null){
			
			Bitmap rotation = BitmapUtil.getRotationImage(bitmap, degree);
			// The getDate prefix keeps repeated saves with the same postfix apart. The image is
			// always written as JPEG at quality 100, whatever extension postfix carries.
			temp_path_name = getPath() + getDate() + postfix;
			File file = new File(temp_path_name);
			try {
				OutputStream os = new FileOutputStream(file);
				try {
					rotation.compress(Bitmap.CompressFormat.JPEG, 100, os);
					os.flush();
				} finally {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// An empty string signals failure, the same result as a null bitmap.
				temp_path_name = "";
			}
		}
		
		return temp_path_name;
	}

	/**
	 * 获取时间
	 * @return
	 */
	public static String getDate() {
		
		Calendar ca = Calendar.getInstance();
		
		String year = String.valueOf(ca.get(Calendar.YEAR));
		String month = String.valueOf(ca.get(Calendar.MONTH));
		String day = String.valueOf((ca.get(Calendar.DAY_OF_MONTH)+1));
		String hour = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(ca.get(Calendar.MINUTE));

		// Parts are joined without separators, so day "12", hour "3", minute "4" and day "1", hour
		// "23", minute "4" both read "1234". The trailing millisecond count is what keeps names
		// distinct.
		String date = new StringBuffer().append(day+hour+minute+"ManPromotions"+System.currentTimeMillis()).toString();
		
		return date;
	}

	/**
	 * 获取文件大小
	 * @param filePath 路径
	 * @return 文件大小
	 */
	public static long getFilesize(String filePath){
		File file = new File(filePath);
		// Directories and missing paths both report 0.
		if (file.isFile() ) {
			return file.length();
		}
		else{
			return 0;
		}
	}

	/**
	 * 判断剩余空间是否大于20MB
	 * @param path 路径
	 * @return 剩余空间是否足够
	 */
	public static boolean getAvailaleSize(File path) {  
		StatFs stat = new StatFs(path.getPath());     
		long blockSize = stat.getBlockSize();  
		long availableBlocks = stat.getAvailableBlocks();  
		// Free bytes are integer-divided down to whole megabytes and must be strictly above 20;
		// for example, 5120 free blocks of 4096 bytes is exactly 20 MB and returns false.
		return ((availableBlocks*blockSize)/1024)/1024 > 20;
	}

	/**
	 * 获取临时文件目录
	 * @return 路径，如果不可用，则为空
	 */
	public static String getPath() {
		File ImagesDir = null;
		String imagePath = "";
		// The path ends with a slash, so callers append a file name directly.
		imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ FileService.getAplcationDir() + "/tmp/";
		ImagesDir = new File(imagePath);
		try{
			// The directory is created only when storage is mounted. If StatFs then throws, for
			// example on a directory that is still missing, the catch turns that into an empty
			// result.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					&& !ImagesDir.isDirectory()) {
				ImagesDir.mkdirs();
			}
			if(getAvailaleSize(ImagesDir))
				return imagePath;
		}catch (Exception e) {
			Log.e("err", e.getMessage());
		}
		
		return "";
	}

	public static String getVoiceFile(){
		String voiceName = getDate() + ".mp3";
		String nameImg = getPath();
		String path =  nameImg + voiceName;

		File f = new File(path);
		// Any file already at this path is deleted before returning. The path is returned even
		// when getPath gave an empty string.
		if(f.isFile()) {
			RecursionDeleteFile(f);
		}

		return path;
	}

	/**
	 * 递归删除文件或目录
	 * @param fileOrDir
	 */
	public static void RecursionDeleteFile(File fileOrDir) {
		if(fileOrDir.isFile()) {
			fileOrDir.delete();
		}
		else if (fileOrDir.isDirectory()) {
			// Children are deleted first because a directory only deletes when empty. When
			// listFiles gives null, a direct delete is tried instead.
			File files[] = fileOrDir.listFiles();
			if(files == null) {
				fileOrDir.delete();
				return;
			}
			for(File f : files)
				RecursionDeleteFile(f);
			fileOrDir.delete();
		}
	}
	
    @SuppressLint("SimpleDateFormat")
	public static void writeFileToSD(final String filename, final String record) {
		// Empty arguments return on the calling thread. Otherwise each call starts its own thread,
		// so records from calls made close together may land in either order.
		if (TextUtils.isEmpty(record) || TextUtils.isEmpty(filename)) {
			return;
		}
        new Thread(new Runnable() {
            @Override
            public void run() {
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Log.d("TestFile", "SD card is not avaiable/writeable right now.");
                    return;
                }
                try {
                    File dir = FileService.getExternalDirectory(File.separator + "local");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, filename);
                    if (!file.exists()) {
                        Log.d("TestFile", "Create the file:" + filename);
                        file.createNewFile();
                    }

                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    String date = sdf.format(new Date());

                    // Each entry is the timestamp directly followed by the record, then a
                    // separator line. The bytes use the platform default charset and are written
                    // in append mode.
                    String out = date + record + "\n========================================================\n";

                    FileOutputStream stream = new FileOutputStream(file, true);
                    try {
                        stream.write(out.getBytes());
                    } finally {
                        stream.close();
                    }

                } catch (Exception e) {
                    Log.e("TestFile", "Error on writeFilToSD.");
                    e.printStackTrace();
                }
            }
        }).start();
        
	}
    
    public static String readFileToString(File file, String charsetName) {
        int blocksize = 32768;

        InputStreamReader in = null;
        BufferedReader reader = null;
        BufferedWriter out = null;
        // Returns null when the file is missing or any read fails. Otherwise it returns the whole
        // content, read in 32768-char chunks into a StringWriter.
        if (file.exists()) {
            StringWriter writer = new StringWriter();

            try {
                // 未指定编码时使用默认编码
                if (charsetName == null) {
                    in = new InputStreamReader(new FileInputStream(file));
                } else {
                    in = new InputStreamReader(new FileInputStream(file), charsetName);
                }
                reader = new BufferedReader(in);
                out = new BufferedWriter(writer);

                char[] buffer = new char[blocksize];

                int n = 0;
                while (-1 != (n = reader.read(buffer, 0, blocksize)))
                    out.write(buffer, 0, n);


                out.flush();
                // The result is taken before the finally block closes the streams, so closing
                // can't alter it.
                return writer.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null)
                        out.close();
                    if (reader != null)
                        reader.close();
                    if (in != null)
                        in.close();
                    if (writer != null)
                        writer.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
        return null;
    }

}
