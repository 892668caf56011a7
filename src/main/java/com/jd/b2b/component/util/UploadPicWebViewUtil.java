/*
 * Starts an image upload. uploadImage resets the per-batch state, drops the "camera_default"
 * placeholder, keeps the list and hands only its first path to sendhttpPost. sendhttpPost passes
 * each map entry to HttpUtil.uploadFile, together with the listener given to the constructor and a
 * new OnUploadListener.
 */
package com.jd.b2b.component.util;

import com.jd.b2b.util.ImageFetcher;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadPicWebViewUtil {
    private HashMap<String, String> httppathList;
    private ArrayList<String> uplist;
    public long upallsize = 0;
    private HashMap<String, String> uploadsizeMap = new HashMap<>();
    public ImageFetcher imageFetcher = null;
    protected MyActivity myActivity;
    public UploadPicWebViewUtil(MyActivity myActivity, HttpGroup.OnCommonListener listener) {
        this.myActivity = myActivity;
        this.listener = listener;
    }

    public void setImagePath(String inputUrl, boolean flag, String base64Data) {

    }
    protected HttpGroup.OnCommonListener listener;
    public class OnUploadListener implements HttpGroup.OnProgressListener{
        public void onProgress(long progress, long total) {
        }
    }
    /**
     * 上传图片
     *
     * @param uplist
     */
    public void uploadImage(ArrayList<String> uplist) {
        // A null or empty list returns at once, and the previous batch's state is left as it was.
        if (uplist == null || uplist.size() == 0)
            return;
        if (httppathList != null)
            httppathList.clear();
        // This changes the caller's list: it removes the first "camera_default" entry. A list
        // holding only that placeholder is empty at the check below, so nothing is sent.
        uplist.remove("camera_default");
        this.uplist = uplist;
        if (uploadsizeMap != null)
            uploadsizeMap.clear();
        HashMap<String, String> map = new HashMap<String, String>();

        if (this.uplist.size() > 0) {
            // The path is both key and value. For example, ["a.jpg","b.jpg"] sends only a.jpg from
            // here.
            map.put(uplist.get(0), uplist.get(0));
            sendhttpPost(map);
        }
    }

    public void sendhttpPost(HashMap<String, String> map) {
        for (Map.Entry<String, String> m : map.entrySet()) {
            String key = m.getKey().toString(); // key值
            String file = m.getValue().toString(); // value值
            // The entry's key and value go to uploadFile as separate arguments, with the value
            // passed in the file position.
            HttpUtil.uploadFile(listener, new OnUploadListener(), myActivity, file, key);
        }
    }
}
