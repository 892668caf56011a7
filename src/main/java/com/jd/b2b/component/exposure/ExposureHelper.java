package com.jd.b2b.component.exposure;

import com.jd.b2b.component.exposure.data.BaseExposureData;
import com.jd.b2b.component.tracker.TrackUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Reports the goods of a list that were seen: each item whose position comes into view is kept
 * once per round, and finishing a round sends one exposure event for each kept item.
 * refreshUniqueId starts a new round (e.g. after the list was loaded again); while paused,
 * nothing is kept.
 */
public class ExposureHelper {
    private final String eventId;
    private final String pageId;
    private final String pageName;
    private final Map<Integer, BaseExposureData> seen = new LinkedHashMap<>();
    private String uniqueId = UUID.randomUUID().toString();
    private boolean paused;

    public ExposureHelper(String eventId, String pageId, String pageName) {
        this.eventId = eventId;
        this.pageId = pageId;
        this.pageName = pageName;
    }

    /** Keeps the items whose positions lie from first to last, both included. */
    public void onExposure(int first, int last, List<? extends BaseExposureData> items) {
        if (paused || items == null) {
            return;
        }
        for (BaseExposureData item : items) {
            if (item != null && item.posId >= first && item.posId <= last && !seen.containsKey(item.posId)) {
                seen.put(item.posId, item);
            }
        }
    }

    /** Sends the kept items of this round and forgets them. */
    public void finishAllExposure() {
        for (BaseExposureData item : seen.values()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pos", String.valueOf(item.posId));
            params.put("uniqueId", uniqueId);
            TrackUtil.sendExposureData(eventId, item.posId + "", pageId, pageName, item.getSkuId(), params);
        }
        seen.clear();
    }

    public void refreshUniqueId() {
        finishAllExposure();
        uniqueId = UUID.randomUUID().toString();
    }

    public void onPause() {
        finishAllExposure();
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
