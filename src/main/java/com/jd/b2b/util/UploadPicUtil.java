/*
 * Uploads one picked image through HttpUtil.uploadFile and reflects the outcome on an
 * UploadPicLayout. Network callbacks never touch the view directly: they post PROGRESS,
 * HANDLEDATA_SUCCESS or HANDLEDATA_FAIL messages to a Handler, which updates the layout's progress
 * circle, state and enabled flag. On success the returned file path is saved in preferences under
 * the layout's upload type, then isAllReadyCommit is called on the owning AuthInputFragment.
 */
package com.jd.b2b.util;

import com.weltetia.common.utils.HttpGroup;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jd.b2b.auth.widget.UploadPicLayout;
import com.jd.b2b.fragment.AuthInputFragment;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.UploadPicResult;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.HttpGroup.OnUploadProgressListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadPicUtil {

    /**
     * Message codes shared between the upload callbacks and the handler; each value must stay
     * distinct for the what checks to route correctly.
     */
    static int PROGRESS = 0;
    static int HANDLEDATA_SUCCESS = 1;
    static int HANDLEDATA_FAIL = 2;
    private HashMap<String, String> httppathList = null;
    public long upallsize = 0;
    /**
     * Holds the caller's own list object, not a copy, after the placeholder entry has been
     * removed.
     */
    private ArrayList<String> uplist;
    private HashMap<String, String> uploadsizeMap = new HashMap<>();
    public ImageFetcher imageFetcher = null;
    AuthInputFragment fragment;
    UploadPicLayout mUploadPiclayout;


    public UploadPicUtil(AuthInputFragment fragment, UploadPicLayout upl) {
        this.fragment = fragment;
        this.mUploadPiclayout = upl;
    }

    /**
     * Only the first remaining path is uploaded, used as both key and value of the map passed to
     * sendhttpPost; later entries are ignored.
     */
    public void uploadImage(ArrayList<String> lists) {
        if (null == lists || lists.size() == 0)
            return;
        if (httppathList != null)
            httppathList.clear();
        // Removes the first "camera_default" entry from the caller's list itself, so the caller
        // sees it gone too.
        lists.remove("camera_default");
        uplist = lists;

        if (uploadsizeMap != null)
            uploadsizeMap.clear();
        HashMap<String, String> dataPathList = new HashMap<>();
        // Recheck needed because removal can empty the list: ["camera_default"] passes the first
        // check, becomes empty, and no request is sent.
        if (uplist.size() > 0) {
            dataPathList.put(uplist.get(0), uplist.get(0));
            sendhttpPost(dataPathList);
        }
    }

    public void setImagePath(String photoPath, boolean pdh, String aurl) {

    }

    /**
     * 发送图片上传请求
     *
     * @param dataPathList
     */
    public void sendhttpPost(HashMap<String, String> dataPathList) {
        // One upload per map entry; the entry key goes in the last argument and its value in the
        // one before it, which are the same path when called from uploadImage.
        Iterator<Map.Entry<String, String>> iterator = dataPathList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getKey().toString();
            String typeString = entry.getValue().toString();
            HttpUtil.uploadFile(new HttpGroup.OnCommonListener() {
                                    @Override
                                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                                        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                                        // A null JSON body and onError both send a fail message,
                                        // so the layout shows its failure state and can be retried.
                                        if (null != jsonObject) {
                                            UploadPicResult mUploadE = new UploadPicResult(jsonObject);
                                            if (mUploadE.getData() != null && mUploadE.getData().getSuccess()) {//上传成功
                                                Message message = new Message();
                                                message.obj = mUploadE;
                                                message.what = HANDLEDATA_SUCCESS;
                                                handler.sendMessage(message);
                                            } else {
                                                Message message = new Message();
                                                message.what = HANDLEDATA_FAIL;
                                                handler.sendMessage(message);
                                            }

                                        } else {
                                            handler.sendEmptyMessage(HANDLEDATA_FAIL);
                                        }
                                    }

                                    @Override
                                    public void onError(HttpGroup.HttpError httpError) {
                                        handler.sendEmptyMessage(HANDLEDATA_FAIL);
                                    }

                                    @Override
                                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                                    }
                                }

                    , new HttpGroup.OnUploadProgressListener() {

                        @Override
                        public void uploadProgerss(String msg, long offset, long total) {
                            // Integer percentage: offset 512 of total 2048 gives 51200 / 2048 =
                            // 25; total must be non-zero or the long division throws
                            // ArithmeticException.
                            long completePercent = ((offset * 100) / total);
                            Message message = new Message();
                            // Stored boxed as Integer, matching the (Integer) cast in
                            // handleMessage.
                            message.obj = (int) completePercent;
                            message.what = PROGRESS;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void uploadProgerssFinish(String msg, String job) {
                        }

                        @Override
                        public void uploadProgerssError(String msg) {

                        }
                    }, (MyActivity) fragment.getActivity(), typeString, value
            );

        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread constructing this
     * object and handleMessage runs there; constructing on the main thread lets it modify views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PROGRESS) {
                mUploadPiclayout.getCircleProgress().setProgress((Integer) msg.obj);
            } else if (msg.what == HANDLEDATA_SUCCESS) {
                if (null != mUploadPiclayout) {
                    UploadPicResult mUploadE = (UploadPicResult) msg.obj;
                    mUploadPiclayout.setState(2);
                    mUploadPiclayout.setEnabled(false);
                    // The URL is saved only when the layout has a non-empty upload type and the
                    // response carries a non-empty file path; the upload type is the preferences
                    // key, so a later success for the same type overwrites it.
                    if (!TextUtils.isEmpty(mUploadPiclayout.getUploadType()) && mUploadE != null && mUploadE.getData() != null) {
                        String url = "";
                        if (!TextUtils.isEmpty(mUploadE.getData().getFilePath()))
                            url = mUploadE.getData().getFilePath();
                        if (!TextUtils.isEmpty(url))
                            PreferenceUtil.saveString(mUploadPiclayout.getUploadType(), url);
                    }
                    // Runs after every successful upload, once the state and saved path are
                    // updated.
                    fragment.isAllReadyCommit();
                }

            } else if (msg.what == HANDLEDATA_FAIL) {
                mUploadPiclayout.setState(3);
                mUploadPiclayout.setEnabled(true);
            }
        }
    };

}
