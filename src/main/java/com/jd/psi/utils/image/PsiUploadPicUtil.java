/*
 * Uploads a list of local image paths by queuing one "one.imageUpload" POST per path on the
 * activity's async HTTP pool. uploadImage clears earlier state, drops the "camera_default"
 * placeholder and builds a path-to-path map. sendhttpPost walks that map and calls the static
 * uploadFile once per entry. The path also goes back as each request's back string, so the shared
 * listener can tell which file a response belongs to.
 */
package com.jd.psi.utils.image;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 多图上传图片
 */
public class PsiUploadPicUtil {

    public PsiUploadPicUtil(IMyActivity iMyActivity, HttpGroup.OnCommonListener l) {
        myActivity = iMyActivity;

        listener = l;
    }

    protected IMyActivity myActivity;
    protected HttpGroup.OnCommonListener listener;
    public long upallsize = 0;
    private HashMap<String, String> uploadsizeMap = new HashMap<>();


    private HashMap<String, String> httppathList;
    /***
     * 上传图片列表
     */
    private ArrayList<String> uplist;

    /*****
     * 上传图片
     *
     * @param serList 上传图片数据
     */
    public void uploadImage(ArrayList<String> serList) {
        // A null or empty list returns at once and leaves the previous uplist and maps as they
        // were.
        if (null != serList && serList.size() != 0) {
            if(null != httppathList)
                httppathList.clear();
            // 去掉拍照占位项
            serList.remove("camera_default");
            // uplist is the caller's own list, so the placeholder removal above also changes the
            // caller's list; remove(Object) drops only the first "camera_default".
            uplist = serList;
            if (null != uploadsizeMap)
                uploadsizeMap.clear();
            HashMap<String, String> listhash = new HashMap<>();
            // Every remaining path is sent. A list holding just the placeholder sends
            // nothing.
            if (this.uplist.size() > 0) {
                for (String path : this.uplist) {
                    // Key and value are both the path, so duplicates collapse: ["a.jpg", "a.jpg"]
                    // queues a single upload.
                    listhash.put(path, path);
                }
                sendhttpPost(listhash);
            }
        }
    }

    public void setImagePath(String path, boolean isphoto, String backString){

    }
    public void sendhttpPost(HashMap<String, String> listhash) {
        // HashMap iteration order decides the order requests are queued, not the order of the
        // input list.
        for (Map.Entry<String, String> entry : listhash.entrySet()) {
            String key = entry.getKey().toString();// 获取key
            String value = entry.getValue().toString();// 获取value

            // The value is sent as the file and the key as the back string; both are the same path
            // here.
            uploadFile(listener, new OnUploadListener(), myActivity, value, key);
        }
    }


    /**
     * 文件上传
     *
     * @param listener 回调
     * @param path     需要上传的文件路径
     * @param base64   回传标识
     */
    public static void uploadFile(HttpGroup.OnCommonListener listener, HttpGroup.OnProgressListener onProgressListener, IMyActivity myActivity, String path, String base64) {
        HttpGroup.HttpSetting mHttpSetting0 = new HttpGroup.HttpSetting();
        mHttpSetting0.setFunctionId("one.imageUpload");
        mHttpSetting0.setPost(true);
        mHttpSetting0.setPosttype(1);
        mHttpSetting0.setListener(listener);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        mHttpSetting0.setFilelist(list);
        mHttpSetting0.setEffect(0);
        mHttpSetting0.setForeverCache(false);
        mHttpSetting0.setBackString(base64);
        mHttpSetting0.setOnProgressListener(onProgressListener);
        // With a null activity nothing is queued and the listener is never called.
        if (null != myActivity)
            myActivity.getHttpGroupaAsynPool().add(mHttpSetting0);
    }


    public class OnUploadListener implements HttpGroup.OnProgressListener {

        @Override
        public void onProgress(long max, long i) {
        }
    }
}
