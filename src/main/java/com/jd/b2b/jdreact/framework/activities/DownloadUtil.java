/*
 * Wraps one OkHttpClient to fetch data asynchronously. request() GETs a URL, parses the body as
 * JSON and reports to an OnPostListener and an optional HttpCallback. download() GETs the URL
 * stored by setURL into a jddj.zip file under a directory on external storage and reports progress
 * percentages to an OnDownloadListener. Both calls return at once, and their listeners run later
 * on OkHttp's callback thread. setURL must come before download, because download reads the field
 * at the moment it is called.
 */
package com.jd.b2b.jdreact.framework.activities;

import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the instance most recently built by get().
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Optional second receiver for request() outcomes: it gets onError on failure and onEnd with
     * the parsed object on success.
     */
    private JDReactHttpSetting.HttpCallback mHttpCallback;
    /**
     * Address used by download(); it stays empty until setURL is called.
     */
    String URL = "";

    /**
     * Builds a new DownloadUtil, and with it a new OkHttpClient, on every call, so the URL and
     * HttpCallback must be set on the same returned instance that then starts the request.
     */
    public static DownloadUtil get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5021, new Class[0], DownloadUtil.class);
        if (result.isSupported) {
            return (DownloadUtil) result.result;
        } else {
            downloadUtil = new DownloadUtil();
            return downloadUtil;
        }
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setHttpCallback(JDReactHttpSetting.HttpCallback httpCallback){
        mHttpCallback = httpCallback;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * 请求监听
     */
    public interface OnPostListener {
        /**
         * 请求成功返回的内容
         */
        void onEndSuccess(String json);

        /**
         * 请求失败
         */
        void onEndFailed();
    }

    /**
     * Failure reaches listener.onEndFailed and then mHttpCallback.onError; success reaches
     * listener.onEndSuccess with the raw text and then mHttpCallback.onEnd with the parsed object.
     */
    public void request(String url,OnPostListener listener){
        if (PatchProxy.proxy(new Object[]{url,listener}, this, changeQuickRedirect, false, 5022, new Class[]{String.class,OnPostListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call,e}, this, changeQuickRedirect, false, 5026, new Class[]{Call.class,IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onEndFailed();
                if (mHttpCallback != null) {
                    mHttpCallback.onError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call,response}, this, changeQuickRedirect, false, 5027, new Class[]{Call.class,Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is read before the status check because it can be consumed only once,
                // and the text is logged whatever the status.
                String json = response.body().string();
                Log.e("zfm123456"," ** "+json);
                if (!response.isSuccessful()) {
                    // Routes through this callback's own onFailure, so a status such as 404
                    // produces the same failure calls as a network error, with the message HTTP
                    // 404.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                JDJSONObject result;
                try {
                    // Parsing checks that the text is valid JSON and feeds mHttpCallback; a syntax
                    // error becomes a failure instead of a success.
                    result = JDJSONObject.parseObject(json);
                } catch (JSONException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                listener.onEndSuccess(json);
                if (mHttpCallback != null) {
                    mHttpCallback.onEnd(result);
                }
            }
        });
    }

    /**
     * @param saveDir  保存文件路径
     * @param listener 下载监听
     */

    public void download(final String saveDir, final OnDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{saveDir,listener}, this, changeQuickRedirect, false, 5023, new Class[]{String.class,OnDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the field now, so a later setURL does not change this request.
        final String url = URL;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call,e}, this, changeQuickRedirect, false, 5028, new Class[]{Call.class,IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call,response}, this, changeQuickRedirect, false, 5029, new Class[]{Call.class,Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    // The stream is opened before the status check, so the finally block closes it
                    // on this early-return path too.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = response.body().contentLength();
                    File file = new File(savePath, "jddj.zip");
                    // mkdirs returns false when the directory already exists, and then the zip
                    // file is created up front; FileOutputStream below creates or truncates the
                    // file in either case.
                    if (!new File(savePath).mkdirs()){
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Computed in float from the running byte count; with a total of 4096, the
                        // first 2048-byte chunk gives 2048 / 4096 * 100 = 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // Reached only after the whole body is written and flushed; any exception
                    // during file setup or the copy loop goes to onDownloadFailed instead.
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so an error while closing one still
                    // lets the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 创建下载目录并返回其绝对路径
     *
     * @param saveDir
     * @return
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{saveDir}, this, changeQuickRedirect, false, 5024, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // 下载位置
            File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
            // When mkdirs returns false, as for a directory that already exists, createNewFile is
            // tried on the same path, and an IOException from it leaves this method.
            if (!downloadFile.mkdirs()) {
                downloadFile.createNewFile();
            }
            String savePath = downloadFile.getAbsolutePath();
            return savePath;
        }
    }

    /**
     * 从下载连接中解析出文件名
     *
     * @param url
     * @return
     */
    private String getNameFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5025, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Keeps the text after the last slash, so a/b/c.zip gives c.zip; with no slash,
            // lastIndexOf returns -1 and the whole string is returned.
            return url.substring(url.lastIndexOf("/") + 1);
        }
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        /**
         * 下载成功之后的文件
         */
        void onDownloadSuccess(File path);

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载异常信息
         */

        void onDownloadFailed();

    }
}
