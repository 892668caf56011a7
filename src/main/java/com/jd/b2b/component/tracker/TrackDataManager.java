/*
 * Keeps per-activity tracking state in a static concurrent map keyed by the activity's fully
 * qualified class name. onResume, onPause and setPageId each fetch or create a TrackInfo for that
 * key, change one field and store it back, so a resume flag and a page id set by separate calls
 * build up on the same entry. getPageId and getReportInfo read that entry and return "" or null
 * when the activity is null, has no entry, or the lookup throws. clearData empties the whole map.
 */
package com.jd.b2b.component.tracker;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面Data Manager
 */
public class TrackDataManager {
    //按activity类名保存页面信息
    private static volatile Map<String, TrackInfo> sTrackData = new ConcurrentHashMap<>();

    /**
     * 设置恢复运行状态
     *
     * @param activity activity对象
     */
    public static void onResume(Activity activity) {
        setActivityOnResume(activity, true);
    }

    /**
     * 设置暂停运行状态
     *
     * @param activity activity对象
     */
    public static void onPause(Activity activity) {
        setActivityOnResume(activity, false);
    }

    /**
     * 设置pageId
     */
    public static void setPageId(Activity activity, String pageId) {
        if (activity == null) {
            return;
        }
        try {
            // The key is the class name, not the instance, so a second instance of the same
            // activity class reuses and overwrites the first one's entry.
            String actName = activity.getClass().getName();
            TrackInfo trackInfo;
            if (sTrackData.containsKey(actName)) {
                trackInfo = sTrackData.get(actName);
            } else {
                trackInfo = new TrackInfo();
            }
            trackInfo.setPageIdStr(pageId);
            // For an existing entry this put stores the same object again; for a new TrackInfo it
            // is what registers it in the map.
            sTrackData.put(actName, trackInfo);
        } catch (Exception e) {
        }
    }

    /**
     * 获取pageId
     */
    public static String getPageId(Activity activity) {
        if (activity != null) {
            try {
                String actName = activity.getClass().getName();
                if (sTrackData.containsKey(actName)) {
                    TrackInfo trackInfo = sTrackData.get(actName);
                    // An entry created only by onResume or onPause still has TrackInfo's default
                    // page id of "", so this returns "" in that case too.
                    return trackInfo != null ? trackInfo.getPageIdStr() : "";
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * 获取上报信息
     *
     * @param activity activity对象
     */
    public static TrackInfo getReportInfo(Activity activity) {
        if (activity != null) {
            try {
                String actName = activity.getClass().getName();
                if (sTrackData.containsKey(actName)) {
                    // This is the shared map object itself, so any change the caller makes to it
                    // is seen by later reads.
                    return sTrackData.get(actName);
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 清除数据
     */
    public static void clearData() {
        if (sTrackData != null) {
            sTrackData.clear();
        }
    }

    /**
     * 设置页面的运行状态
     *
     * @param activity activity对象
     */
    private static void setActivityOnResume(Activity activity, boolean isResume) {
        if (activity == null) {
            return;
        }
        try {
            String actName = activity.getClass().getName();
            TrackInfo trackInfo;
            if (sTrackData.containsKey(actName)) {
                trackInfo = sTrackData.get(actName);
            } else {
                trackInfo = new TrackInfo();
            }
            // Only the resume flag changes; a page id already stored on the entry is kept.
            trackInfo.setResume(isResume);
            sTrackData.put(actName, trackInfo);
        } catch (Exception e) {
        }
    }

}
