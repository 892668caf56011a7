/*
 * Uploads a picture for an AuthInputFragment and reflects progress and outcome on an
 * UploadPicLayout. uploadImage takes the selected local paths, drops the "camera_default" entry
 * and sends only the first path through sendhttpPost. That method calls HttpUtil.uploadFile with
 * an UploadImage result listener and an OnUploadListener progress listener. Both listeners only
 * post messages to handler, so every view and preference update happens in handleMessage. Progress
 * moves the circle progress; success marks the layout done, saves the returned file path and calls
 * the fragment's isAllReadyCommit; failure marks the layout failed and re-enables it.
 */
package com.jd.b2b.component.util;

import com.jd.b2b.util.ImageFetcher;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jd.b2b.auth.widget.UploadPicLayout;
import com.jd.b2b.modle.UploadPicResult;
import com.jd.b2b.fragment.AuthInputFragment;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 上传图片的公用类
 */
public class UploadPicUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last list passed to uploadImage, kept after the placeholder entry is removed.
     */
    private ArrayList<String> uplist;
    private HashMap<String, String> httppathList;
    AuthInputFragment fragment;
    public long upallsize = 0;
    UploadPicLayout mUploadPiclayout;
    private HashMap<String, String> uploadsizeMap = new HashMap<String, String>();
    /**
     * Message codes for handler. PROGRESS carries an Integer percentage in obj, HANDLEDATA_SUCCESS
     * carries an UploadPicResult, and HANDLEDATA_FAIL carries nothing.
     */
    private static int PROGRESS = 0;
    private static int HANDLEDATA_SUCCESS = 1;
    private static int HANDLEDATA_FAIL = 2;
    public ImageFetcher imageFetcher = null;

    /**
     * The fragment must be attached to a MyActivity when an upload starts, because sendhttpPost
     * casts fragment.getActivity() to it.
     */
    public UploadPicUtil(AuthInputFragment fragment, UploadPicLayout mUploadPiclayout) {
        this.fragment = fragment;
        this.mUploadPiclayout = mUploadPiclayout;
    }

    /**
     * 上传图片
     *
     * @param uplist
     */
    public void uploadImage(ArrayList<String> uplist) {
        if (PatchProxy.isSupport(new Object[]{uplist}, this, changeQuickRedirect, false, 2380, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uplist}, this, changeQuickRedirect, false, 2380, new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Null or empty lists return before any state is cleared, so earlier results stay in
        // place.
        if (uplist == null) {
            return;
        }
        if (uplist.size() == 0) {
            return;
        }
        //清理之前上传过的图片
        if (httppathList != null) {
            httppathList.clear();
        }
        // Removes the first "camera_default" entry from the caller's own list, which is also the
        // list kept in this.uplist. If that leaves the list empty, nothing is sent.
        uplist.remove("camera_default");
        this.uplist = uplist;
        if (uploadsizeMap != null) {
            uploadsizeMap.clear();
        }
        HashMap<String, String> httpList = new HashMap<String, String>();
        if (this.uplist.size() > 0) {
            // Only the first path is uploaded, used as both key and value, e.g. {"a.jpg" ->
            // "a.jpg"}.
            httpList.put(uplist.get(0), uplist.get(0));
            sendhttpPost(httpList);
        }
    }


    public void setImagePath(String imgview, boolean isnet, String path) {
    }

    /**
     * 发送HTTP
     */
    public void sendhttpPost(HashMap<String, String> httpList) {
        if (PatchProxy.isSupport(new Object[]{httpList}, this, changeQuickRedirect, false, 2381, new Class[]{HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpList}, this, changeQuickRedirect, false, 2381, new Class[]{HashMap.class}, Void.TYPE);
            return;
        }
        // Starts one upload per map entry, each with fresh listeners. The value is the local file,
        // and the key is passed as the last argument to HttpUtil.uploadFile.
        Iterator iter = httpList.entrySet().iterator();
        String localPath;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String Key = entry.getKey().toString();
            String Value = entry.getValue().toString();
            localPath = Value;

            HttpUtil.uploadFile(new UploadImage(), new OnUploadListener(), (MyActivity) fragment.getActivity(), localPath, Key);
        }
    }

    /**
     * 进度监听
     */
    public class OnUploadListener implements HttpGroup.OnProgressListener {
        public ChangeQuickRedirect changeQuickRedirect;

        public OnUploadListener() {

        }

        @Override
        public void onProgress(long total, long current) {
            if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(current)}, this, changeQuickRedirect, false, 2383, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(total), new Long(current)}, this, changeQuickRedirect, false, 2383, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            // Computed in long before narrowing, so large byte counts do not overflow: 512 of 2048
            // bytes gives 51200 / 2048 = 25. total has to be non-zero, or the division throws.
            int progress = (int) (current * 100 / total);
            Message msg = new Message();
            msg.obj = progress;
            msg.what = PROGRESS;
            // Posted rather than applied directly, so the view is updated on the handler's thread
            // whichever thread reports progress.
            handler.sendMessage(msg);

        }
    }

    /**
     * 监听
     */
    public class UploadImage implements HttpGroup.OnCommonListener {
        public ChangeQuickRedirect changeQuickRedirect;

        public UploadImage() {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 2384, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 2384, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE);
                return;
            }
            JSONObjectProxy jo = response.getJSONObject();


            // A response without JSON, like a failed request, is reported as a failure.
            if (jo != null) {
                UploadPicResult uploadResult = new UploadPicResult(jo);
                // Success needs both a data object and its success flag. Any other parsed response
                // takes the failure path.
                if (uploadResult.getData() != null && uploadResult.getData().getSuccess()) {
                    Message msg = new Message();
                    msg.obj = uploadResult;
                    msg.what = HANDLEDATA_SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    // 请求出错
                    Message msg = new Message();
                    msg.what = HANDLEDATA_FAIL;
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessage(HANDLEDATA_FAIL);
            }
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {

        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            // Errors take the same failure path as an unsuccessful response.
            handler.sendEmptyMessage(HANDLEDATA_FAIL);
        }
    }

    /**
     * Created with the no-argument Handler constructor while UploadPicUtil is being constructed,
     * so it binds to that thread's Looper. The object therefore has to be built on a thread with a
     * Looper, normally the main thread, and every message is handled there.
     */
    private Handler handler = new Handler() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2382, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 2382, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            if (msg.what == PROGRESS) {
                // Unboxes the Integer percentage posted by onProgress.
                mUploadPiclayout.getCircleProgress().setProgress((int) msg.obj);   //更新进度
            } else if (msg.what == HANDLEDATA_SUCCESS) {
                if (mUploadPiclayout != null) {
                    UploadPicResult jobj = (UploadPicResult) msg.obj;
                    // state 2: upload succeeded
                    mUploadPiclayout.setState(2);
                    // Disabled after success and enabled again on failure.
                    mUploadPiclayout.setEnabled(false);
                    if (!TextUtils.isEmpty(mUploadPiclayout.getUploadType())) {
                        if (jobj != null && jobj.getData() != null) {
                            String path = "";
                            if (!TextUtils.isEmpty(jobj.getData().getFilePath())) {
                                path = jobj.getData().getFilePath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                // The returned server path is stored with the layout's upload type
                                // as the preference key, only when both are non-empty.
                                PreferenceUtil.saveString(mUploadPiclayout.getUploadType(), path);
                            }
                        }
                    }
                    // Runs after every success, whether or not a path was saved.
                    fragment.isAllReadyCommit();
                }

            } else if (msg.what == HANDLEDATA_FAIL) {
                // state 3: upload failed
                mUploadPiclayout.setState(3);
                mUploadPiclayout.setEnabled(true);
            }
        }
    };
}
