/*
 * Downloads a remote file and reports the result with toasts. downLoad sends targets that look
 * like images, judged by type or by path extension, to DownLoadImageService, and everything else
 * to downloadFile, which queues an HttpGroup request that saves into FileUtil.getPath(). When that
 * request ends, openFile looks in the same directory under the same name and hands pdf, doc or
 * docx files to a viewer app. The file name chosen in downLoad is what links saving to opening.
 */
package com.jd.b2b.component.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.util.image.DownLoadImageService;
import com.jd.b2b.login.LoginActivity;
import com.jd.newchannel.core.config.AppConfig;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.FileGuider;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.ToastUtils;

import java.io.File;

public class FileDownloadUtil {

    /**
     * Nothing is returned. When a guard inside downloadImage or downloadFile returns early,
     * neither successMsg nor failMsg is ever shown.
     */
    public static void downLoad(final Context context, final String fileName, final String fileType, final String filePath, final String successMsg, final String failMsg){
        if(isDownloadImage(fileType, filePath)){
            downloadImage(context, filePath, new DownLoadImageService.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(String path) {
                    showToast(successMsg);
                }

                @Override
                public void onDownLoadFailed() {
                    showToast(failMsg);
                }
            });
        }else{
            final String _fileName ;
            // With no explicit name, the last path segment of the URL is used, so ".../docs/a.pdf"
            // gives "a.pdf". Otherwise fileType is appended, so "report" and "pdf" give
            // "report.pdf".
            if(TextUtils.isEmpty(fileName)){
                _fileName = getFileName(filePath);
            }else{
                _fileName = fileName + "." + fileType;
            }
            downloadFile(context, _fileName, filePath, new HttpGroup.OnAllListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long total, long current) {
                }

                @Override
                public void onError(HttpGroup.HttpError error) {
                    showToast(failMsg);
                }

                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    // openFile runs after the toast and acts only for pdf, doc or docx, so other
                    // types are saved but not opened.
                    showToast(successMsg);
                    openFile(_fileName, fileType, filePath);
                }
            });
        }

    }

    /**
     * Posting through AppConfig.postOnUiThread lets the download callbacks call this from whatever
     * thread they run on.
     */
    private static void showToast(final String msg){
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * 根据文件类型或者文件路径 判断是否为图片
     * @param fileType
     * @param filePath
     * @return
     */
    public static boolean isDownloadImage(String fileType, String filePath) {
        try {
            // Matching is a substring test against this comma-joined list after lowercasing; for
            // example, type "PNG" becomes "png" and matches.
            String suffix = "bmp,jpg,jpeg,png";
            if(!TextUtils.isEmpty(fileType)){
                if(suffix.contains(fileType.toLowerCase())) {
                    return true;
                }
            }
            if(!TextUtils.isEmpty(filePath)){
                // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the
                // whole path is tested. A match here makes the target an image even when fileType
                // named another type.
                if(suffix.contains(filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase())) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any failure falls through to false, so the target is treated as a document.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 下载图片
     * @param context
     * @param url
     */
    public static void downloadImage(Context context, String url, DownLoadImageService.ImageDownLoadCallBack iBack) {
        // A null context returns before anything starts, so the callback never fires.
        if (context == null) {
            return;
        }
        DownLoadImageService service = new DownLoadImageService(context, url, iBack);
        service.setNeedInsert(true);
        service.start();
    }

    /**
     * 下载文档
     * @param context
     * @param fileName
     * @param url
     * @param listener
     */
    public static void downloadFile(Context context, String fileName, String url, HttpGroup.OnAllListener listener){
        // An empty URL returns before the listener is used, so none of its callbacks fire.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Saves under the given name inside FileUtil.getPath(), which is the location openFile
        // later checks.
        FileGuider fg = new FileGuider();

        fg.setSpace(2);
        //不被编辑
        fg.setImmutable(true);
        //文件名称
        fg.setFileName(fileName);
        //路径
        fg.setAbsolutePath(FileUtil.getPath());
        fg.setMode(1);

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setUrl(url);
        setting.setListener(listener);
        setting.setType(500);
        setting.setSavePath(fg);
        // The request is queued only through the current activity's async pool. With no current
        // activity nothing is sent and the listener never fires. The handle returned by add is
        // kept in the static LoginActivity.httpRequest.
        if (MyApplication.getInstance().getCurrentMyActivity() != null) {
            LoginActivity.httpRequest =  MyApplication.getInstance().getCurrentMyActivity().getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * 获取文件名称
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath){
        String fileName = "";
        try{
            // Returns the text after the last slash, or the whole string when there is no slash.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }catch (Exception e){
            e.printStackTrace();
            // Reached when filePath is null, because substring then throws; a timestamped .jpg
            // name is used instead.
            fileName = "jd_" + System.currentTimeMillis() + ".jpg";
        }
        return fileName;
    }

    /**
     * 打开已下载的pdf，doc等文档
     * @param fileName
     * @param fileType
     * @param filePath
     */
    private static void openFile(String fileName, String fileType, String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            String mimeType = "";
            // A non-empty fileType decides the MIME type and is compared case-insensitively; the
            // path extension is checked only when fileType is empty. Any other type returns
            // without opening.
            if (!TextUtils.isEmpty(fileType)) {
                if (fileType.toLowerCase().equals("pdf")) {
                    mimeType =  "application/pdf";
                }else if (fileType.toLowerCase().equals("doc")) {
                    mimeType =  "application/msword";
                }else if (fileType.toLowerCase().equals("docx")) {
                    mimeType =  "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                }else{
                    return;
                }
            } else {
                if (filePath.toLowerCase().endsWith(".pdf")) {
                    mimeType =  "application/pdf";
                }else if (filePath.toLowerCase().endsWith(".doc")) {
                    mimeType =  "application/msword";
                }else if (filePath.toLowerCase().endsWith(".docx")) {
                    mimeType =  "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                }else{
                    return;
                }
            }

            // Looks in the directory and under the name used for saving. If the file is missing,
            // nothing opens.
            File file = new File(FileUtil.getPath(), fileName);
            if (file != null && file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.DEFAULT");
                Uri uri;
                // From API 24 a file URI can't be exposed to another app, so a FileProvider
                // content URI with a read grant is used; older versions use the plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(B2bApp.getInstance().getApplicationContext(), "com.jd.b2b.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                // NEW_TASK is required because the activity is started from the application
                // context rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, mimeType);
                B2bApp.getInstance().getApplicationContext().startActivity(intent);
            }
        } catch (Exception e) {
            // Covers failures such as there being no app that can view the type; the user sees
            // only a toast.
            showToast("打开文件失败");
        }
    }
}
