/*
 * Uploads one local image file to a fixed endpoint as a single multipart/form-data POST and
 * reports the outcome through UploadProgressListener. A caller first sets the file with
 * uploadFile, optionally sets mProgressListener, then invokes run, typically on a worker thread,
 * and may call cancel from another thread to stop it. run first tries to write a downscaled
 * temporary copy through tmpPath, streams that copy or the original file in 4 KB chunks, parses
 * the JSON reply and ends with exactly one of onStop, onCompleted or onError. The static helpers
 * splitTail, isTailUrl, splitUrl and makeUrl turn a server path beginning with "jfs" into a full
 * image URL on one of seven randomly chosen hosts, with optional size and quality suffixes.
 */
package jd.cdyjy.jimcore.http.protocol;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.utils.FileUtils;
import jd.cdyjy.jimcore.ics.utils.NetUtil;

import org.json.JSONObject;

/**
 * 图片上传器
 */
public class TBitmapUploader implements Runnable {

    private static final String TAG = TBitmapUploader.class.getSimpleName();

    private final static String mMethod = "POST";

    private final static String PREFIX = "--";

    private final static String LINE_END = "\r\n";

    /**
     * Generated once when the class loads and shared by every instance, so the Content-Type header
     * and the body delimiters written in run always carry the same boundary.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    /**
     * With a value of 1, the check retry-- > 0 in run passes only once, so each run makes a single
     * request attempt.
     */
    private final static int RETRY_TIME = 1;

    private String mUrl;
    private String mUploadFilePath;

    /**
     * Volatile because cancel may set it from a different thread while run reads it before writing
     * each chunk.
     */
    private volatile boolean STOP = false;

    /**
     * mResultUrlTail receives the server's "path" field and mResultDesc receives either the
     * server's "desc" or a local error text; run clears both before each upload.
     */
    private String mResultUrlTail;
    private String mResultDesc;

    public UploadProgressListener mProgressListener;

    /**
     * Filled lazily with seven hosts on the first makeUrl call that gets a "jfs" path, and shared
     * by all callers.
     */
    private static ArrayList<String> mUrls;

    private static final int IO_BUFFER_SIZE = 4 * 1024;

    public static final int SIZE_SEND_IMAGE = 200;

    /**
     * tmpPath multiplies this by SIZE_SEND_IMAGE_WIDTH and passes the product, 921600, to
     * FileUtils.getSendBitmapFromFile as the size limit for the scaled copy.
     */
    public static final int SIZE_SEND_IMAGE_HEIGHT = 720;

    public static final int SIZE_SEND_IMAGE_WIDTH = 1280;

    /**
     * 上传进度回调函数
     */
    public interface UploadProgressListener {
        /**
         * 停止上传
         *
         * @param filePath 上传路径
         */
        void onStop(String filePath);

        /**
         * 上传失败
         *
         * @param filePath 上传路径
         * @param desc     描述
         */
        void onError(String filePath, String desc);

        /**
         * 上传进度
         *
         * @param filePath 上传路径
         * @param size     已上传大小
         * @param total    总大小
         */
        void onProgress(String filePath, long size, long total);

        /**
         * 开始上传
         *
         * @param filePath 上传路径
         * @param total    总大小
         */
        void onStart(String filePath, long total);

        /**
         * 上传完成
         *
         * @param filePath 上传路径
         * @param desc     服务端返回的路径
         */
        void onCompleted(String filePath, String desc);
    }

    /**
     * 上传文件
     *
     * @param filePath 本地文件路径
     */
    public void uploadFile(String filePath) {
        // Only stores the path and target URL and clears the stop flag; nothing is sent until run
        // is called.
        mUploadFilePath = filePath;
        STOP = false;
        mUrl = "https://upload.example/file/uploadImg.action";
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // Only raises the flag; run notices it before writing the next chunk, or in its final
        // outcome check if the body has already been sent.
        STOP = true;
    }

    /**
     * 从InputStream读取数据，并转换为String返回
     *
     * @param in InputStream
     * @return
     * @throws IOException
     */
    public static String readAsString(InputStream in, String encode) throws IOException {
        // Strips every CR and LF, so a JSON reply spread over several lines reaches JSONObject as
        // one line; the stream is closed by readAsBytes.
        byte[] bytes = readAsBytes(in);
        return new String(bytes, encode).replaceAll("\\r", "").replaceAll("\\n", "");
    }

    /**
     * 从InputStream读取数据，并转换为字节返回
     *
     * @param in InputStream
     * @return
     * @throws IOException
     */
    public static byte[] readAsBytes(InputStream in) throws IOException {
        // Copies in 1024-byte reads until read returns -1, then closes both the buffer and the
        // given stream, so the caller must not read from it again.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            result.write(buffer, 0, len);
        }
        byte[] data = result.toByteArray();
        result.close();
        in.close();
        return data;
    }

    /**
     * The multipart header and trailer are built once per run, before any retry, and every
     * listener callback receives mUploadFilePath, not the path of the temporary copy.
     */
    @Override
    public void run() {
        // 失败时重传
        boolean sucess = false;
        int retry = RETRY_TIME;
        long curSize = 0;
        // 清空上一次的结果
        mResultUrlTail = null;
        mResultDesc = null;

        StringBuilder fileExplain = new StringBuilder();
        // Opening delimiter plus part headers: form field "upload", the original file name and a
        // fixed image/pjpeg type; the blank line written next separates these headers from the raw
        // file bytes.
        fileExplain.append(PREFIX).append(BOUNDARY).append(LINE_END);
        fileExplain.append("Content-Disposition:form-data; name=\"upload\"; filename=\"")
                .append(FileUtils.getFileName(mUploadFilePath))
                .append("\"").append(LINE_END);
        fileExplain.append("Content-Type:" + "image/pjpeg");
        fileExplain.append(LINE_END).append(LINE_END);

        // 文件之间的结束边界
        StringBuilder end_data = new StringBuilder();
        // Closing delimiter "--boundary--" preceded by CRLF, so it starts on its own line after
        // the last file byte.
        end_data.append(LINE_END).append(PREFIX).append(BOUNDARY).append(PREFIX).append(LINE_END);

        LogUtils.d(TAG, "----------------fileExplain_startBoundary\n\n");
        LogUtils.d(TAG, fileExplain.toString());
        LogUtils.d(TAG, "----------------end----------fileExplain\n\n");
        LogUtils.d(TAG, "----------------fileExplain_endBoundary\n\n");
        LogUtils.d(TAG, end_data.toString());
        LogUtils.d(TAG, "----------------end----------fileExplainEnd\n\n");

        if (!TextUtils.isEmpty(mUploadFilePath)) {
            // 创建上传专用临时文件
            FileInputStream fileIn = null;
            File file = null;
            HttpURLConnection connection = null;
            // An empty result means no scaled copy was written, and the original file is uploaded
            // unchanged.
            String tmpPath = tmpPath();
            if (!TextUtils.isEmpty(tmpPath)) {
                file = new File(tmpPath);
            } else {
                file = new File(mUploadFilePath);
            }
            // The counter is decremented even when the connection is null and continue is taken,
            // so that case still ends the loop and is reported through onError with "创建连接失败".
            while (!sucess && (retry-- > 0)) {
                if (mProgressListener != null)
                    mProgressListener.onStart(mUploadFilePath, file.length());
                connection = NetUtil.getConncetion(App.getAppContext(), mUrl);
                // 1.连接是否为空
                if (connection == null) {
                    mResultDesc = "创建连接失败";
                    continue;
                }
                DataOutputStream dataOut = null;
                try {
                    // 设置分块发送的大小
                    connection.setChunkedStreamingMode(IO_BUFFER_SIZE);
                    connection.setRequestMethod(mMethod);
                    connection.setConnectTimeout(30 * 1000);// 设置连接超时时间
                    connection.setReadTimeout(30 * 1000); // 设置读取超时为30秒
                    connection.setDoInput(true); // 是否输入流
                    connection.setDoOutput(true); // 是否传输流
                    connection.setUseCaches(false); // 是否缓存
                    connection.setRequestProperty("Charsert", "UTF-8");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    connection.setRequestProperty("Pragma", "no-cache");
                    connection.setRequestProperty("Cache-Control", "no-cache");
                    connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Accept", "*/*");

                    // The request method, timeouts and headers must all be set before connect and
                    // getOutputStream, because they cannot be changed once the request has
                    // started.
                    connection.connect();
                    dataOut = new DataOutputStream(connection.getOutputStream());

                    dataOut.write(fileExplain.toString().getBytes());

                    fileIn = new FileInputStream(file);
                    LogUtils.d(TAG, "TBitmapUploader.run()->in.available :" + String.valueOf(fileIn.available()) + " ------");
                    int bytes = 0;
                    byte[] bufferOut = new byte[IO_BUFFER_SIZE];
                    // For a 10000-byte file the reads return 4096, 4096 and 1808 bytes, so
                    // onProgress reports 4096, 8192 and 10000 out of 10000.
                    while ((bytes = fileIn.read(bufferOut, 0, bufferOut.length)) != -1) {
                        // 检测状态，取消上传
                        if (STOP) {
                            dataOut.flush();
                            dataOut.close();
                            try {
                                fileIn.close();
                            } catch (IOException e) {
                            }
                            fileIn = null;
                            connection.disconnect();
                            connection = null;
                            if (mProgressListener != null) {
                                mProgressListener.onStop(mUploadFilePath);
                            }
                            return;
                        }

                        dataOut.write(bufferOut, 0, bytes);
                        // 用于取消，进度条回调
                        curSize += bytes;
                        // Clamps the reported size so progress never passes the total, even if
                        // more bytes are read than file.length() reported.
                        if (curSize >= file.length()) {
                            curSize = file.length();
                        }

                        if (mProgressListener != null) {
                            mProgressListener.onProgress(mUploadFilePath, curSize, file.length());
                        }
                    }

                    // 写入结束边界
                    dataOut.write(end_data.toString().getBytes());
                    dataOut.flush();
                    dataOut.close();

                    // 获取响应码
                    int resultCode = connection.getResponseCode();
                    LogUtils.i(TAG, "TBitmapUploader.run()->responseCode :" + resultCode + " ------");
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        // dataRes用于获取服务器返回的响应
                        InputStream dataRes = connection.getInputStream();
                        String respString = readAsString(dataRes, "UTF-8");
                        LogUtils.i(TAG, "TBitmapUploader.run()->responseContent :" + respString + " ------");
                        JSONObject result = new JSONObject(respString);
                        // Success needs "code" equal to 0, but "desc" and "path" are read either
                        // way; a missing key throws JSONException, which lands in the generic
                        // Exception branch below.
                        if (result.getInt("code") == 0) {
                            sucess = true;
                        }
                        mResultDesc = result.getString("desc");
                        mResultUrlTail = result.getString("path");
                    } else {
                        mResultDesc = String.format("服务端返回异常，错误码： %s", resultCode);
                    }
                } catch (NullPointerException e) {
                    LogUtils.e(TAG, "TBitmapUploader.NullPointerException ------", e);
                    mResultDesc = "请求发生异常";
                } catch (MalformedURLException e) {
                    LogUtils.e(TAG, "TBitmapUploader.MalformedURLException;Invalid url format ------", e);
                    mResultDesc = "非法的URL请求地址";
                } catch (ProtocolException e) {
                    LogUtils.e(TAG, "TBitmapUploader.ProtocolException;Un support protocol ------", e);
                    mResultDesc = "请求协议错误";
                } catch (IOException e) {
                    LogUtils.e(TAG, "TBitmapUploader.IOException ------", e);
                    mResultDesc = "网络输入中断异常";
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception ------ " + e);
                    mResultDesc = "请求发生异常";
                } finally {
                    try {
                        if (fileIn != null) {
                            fileIn.close();
                            fileIn = null;
                        }
                    } catch (IOException e) {
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // 删除上传临时文件
                    FileUtils.delete(tmpPath);
                }
            }

            // A raised stop flag wins over a successful reply, and success also requires a
            // non-empty path; every other outcome is reported as onError with the last
            // mResultDesc.
            if (STOP) {
                if (mProgressListener != null)
                    mProgressListener.onStop(mUploadFilePath);
            } else if (sucess && !TextUtils.isEmpty(mResultUrlTail)) {
                // 返回上传结果
                if (mProgressListener != null) {
                    mProgressListener.onCompleted(mUploadFilePath, mResultUrlTail);
                }
            } else { // 错误
                if (mProgressListener != null) {
                    mProgressListener.onError(mUploadFilePath, mResultDesc);
                }
            }
        } else {
            LogUtils.d(TAG, "TBitmapUploader.run()-> :mUploadFilePath is null  ------");
        }
    }

    public static String splitUrl(String path, int w, int h, String q) {
        if (!TextUtils.isEmpty(path)) {
            String tail = splitTail(path);
            if (isTailUrl(tail)) {
                path = makeUrl(w, h, tail, q);
            }
        }
        return path;
    }

    public static String splitTail(String path) {
        if (!TextUtils.isEmpty(path)) {
            String src = path.toLowerCase();
            if (src.startsWith("http://")) {
                int index = src.indexOf("jfs");
                if (index > 0) {
                    path = path.substring(index, path.length());
                }
            }
        }
        return path;
    }

    /**
     * The comparison ignores letter case, and an empty or null path gives false.
     */
    public static boolean isTailUrl(String path) {
        boolean is = false;

        if (!TextUtils.isEmpty(path)) {
            if (path.toLowerCase().startsWith("jfs")) {
                is = true;
            }
        }

        return is;
    }

    /**
     * Passing 0 for both sizes forces the branch without a size segment in the full makeUrl.
     */
    public static String makeUrl(String url, String quality) {
        return makeUrl(0, 0, url, quality);
    }

    public static String makeUrl(int scale_width, int scale_height, String url, String quality) {
        if (isTailUrl(url)) {
            if (mUrls == null) {
                mUrls = new ArrayList<>();
                mUrls.add("img10.cdn.example");
                mUrls.add("img11.cdn.example");
                mUrls.add("img12.cdn.example");
                mUrls.add("img13.cdn.example");
                mUrls.add("img14.cdn.example");
                mUrls.add("img20.cdn.example");
                mUrls.add("img30.cdn.example");
            }
            String host = null;
            // getUrlIndex returns 0 to 6, matching the seven entries, so the fallback to the first
            // host only matters if the list size and the random range ever differ.
            int urlIndex = getUrlIndex();
            if (urlIndex >= 0 && urlIndex < mUrls.size()) {
                host = mUrls.get(urlIndex);
            } else {
                host = mUrls.get(0);
            }

            // Both sizes must exceed 10 to add a size segment; for example, 100 by 8 produces the
            // unscaled form.
            if (scale_width > 10 && scale_height > 10) {
                if (TextUtils.isEmpty(quality)) {
                    if (NetUtil.is2GNetwork()) {
                        quality = "20";
                    } else if (NetUtil.is3GNetwork() || NetUtil.is4GNetwork()) {
                        quality = "50";
                    } else {
                        quality = NetUtil.isWifi() ? "70" : "100";
                    }
                    url = String.format("http://%s/ee/s%dx%d_%s", host, scale_width, scale_height, url).concat(String.format("!q%d.jpg", Integer.valueOf(quality)));
                } else {
                    // A caller-supplied quality is inserted as text without being parsed, unlike
                    // the chosen quality above, which goes through Integer.valueOf.
                    url = String.format("http://%s/ee/s%dx%d_%s", host, scale_width, scale_height, url).concat(String.format("!q%s.jpg", quality));
                }
            } else {
                if (TextUtils.isEmpty(quality)) {
                    if (NetUtil.is2GNetwork()) {
                        quality = "20";
                    } else if (NetUtil.is3GNetwork()) {
                        quality = "50";
                    } else if (NetUtil.is4GNetwork()) {
                        quality = "50";
                    } else {
                        quality = NetUtil.isWifi() ? "70" : "100";
                    }
                    url = String.format("http://%s/ee/%s", host, url).concat(String.format("!q%d.jpg", Integer.valueOf(quality)));
                }
                else {
                    url = String.format("http://%s/ee/%s", host, url).concat(String.format("!q%s.jpg", quality));
                }
            }
        }

        return url;
    }

    /**
     * Creates a new Random on each call and returns an index in 0 to 6, so successive URLs spread
     * across the host list.
     */
    private static int getUrlIndex() {
        Random random = new Random();
        return random.nextInt(7);
    }

    /**
     * Writes a scaled copy of the upload into the temporary image directory and returns its path,
     * or returns an empty string if the bitmap cannot be produced or any step throws.
     */
    private String tmpPath() {
        String tmpPath = "";
        try {
            Bitmap bmp = FileUtils.getSendBitmapFromFile(new File(mUploadFilePath),
                    SIZE_SEND_IMAGE_WIDTH * SIZE_SEND_IMAGE_HEIGHT);
            if (bmp == null) {
                tmpPath = "";
            } else {
                // The copy keeps the original file name, the part after the last "/", so the
                // multipart filename and the temporary file name match.
                tmpPath = FileUtils.getTempImageDir().getAbsolutePath()
                        .concat("/").concat(mUploadFilePath.substring(mUploadFilePath.lastIndexOf("/") + 1, mUploadFilePath.length()));
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath = "";
                } else {
                    FileUtils.save(tmpPath, bmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partly written copy, and the empty string returned afterwards makes run
            // upload the original file instead.
            FileUtils.delete(tmpPath);
            tmpPath = "";
        }
        return tmpPath;
    }
}
