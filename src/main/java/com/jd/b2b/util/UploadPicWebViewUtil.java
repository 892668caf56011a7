/*
 * Uploads the first picked image with HttpUtil.uploadFile, handing the caller's OnCommonListener
 * straight to the request so the caller alone handles its end and error results. The list handling
 * matches UploadPicUtil, but progress callbacks are discarded and no view is updated here.
 */
package com.jd.b2b.util;

import com.weltetia.common.utils.HttpGroup;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.HttpGroup.OnUploadProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadPicWebViewUtil {

    private HashMap<String, String> httppathList = null;
    public long upallsize = 0;
    private ArrayList<String> uplist;
    private HashMap<String, String> uploadsizeMap = new HashMap<>();
    public ImageFetcher imageFetcher = null;
    private MyActivity myActivity;
    private HttpGroup.OnCommonListener listener;

    /**
     * The listener is handed unchanged to every upload; no Handler sits between it and HttpUtil.
     */
    public UploadPicWebViewUtil(MyActivity myActivity, HttpGroup.OnCommonListener listener) {
        this.myActivity = myActivity;
        this.listener = listener;
    }


    public void uploadImage(ArrayList<String> lists) {
        if (null == lists || lists.size() == 0)
            return;
        if (httppathList != null)
            httppathList.clear();
        // Strips the "camera_default" placeholder from the caller's list itself, and only the
        // first remaining path is then uploaded, as both key and value.
        lists.remove("camera_default");
        uplist = lists;

        if (uploadsizeMap != null)
            uploadsizeMap.clear();
        HashMap<String, String> dataPathList = new HashMap<>();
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
        Iterator<Map.Entry<String, String>> iterator = dataPathList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getKey().toString();
            String typeString = entry.getValue().toString();
            // All three progress callbacks are empty, so no percentage or progress error reaches
            // the caller.
            HttpUtil.uploadFile(listener, new HttpGroup.OnUploadProgressListener() {
                                    @Override
                                    public void uploadProgerss(String s, long l, long l2) {

                                    }

                                    @Override
                                    public void uploadProgerssFinish(String s, String s2) {

                                    }

                                    @Override
                                    public void uploadProgerssError(String s) {

                                    }
                                }


                    , myActivity, typeString, value
            );

        }
    }

}
