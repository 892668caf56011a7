/*
 * Parses a response made of a numeric code and a data object into nested serializable beans.
 * SeckillInfoList holds the code and a Data. Data holds the current time, one active
 * ActiveSeckillInfo and a list of notice entries of that same type. Construction runs top-down,
 * each level passing its JSON sub-object to the next constructor and skipping any sub-object whose
 * key is missing. The code and time getters turn missing values into 0, after first consulting the
 * patch proxy.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class SeckillInfoList implements Serializable {
    /**
     * A null argument or a missing "data" key leaves data null, so callers must check getData
     * before use.
     */
    public SeckillInfoList(JSONObjectProxy jsonObject) {
        if (jsonObject != null) {
            JSONObjectProxy jsonObjectData = jsonObject.getJSONObjectOrNull("data");
            Integer codeValue = jsonObject.getIntOrNull("code");
            // 缺少 code 时保持为空，由 getCode 返回 0
            if (codeValue != null) {
                setCode(codeValue);
            }
            if (jsonObjectData != null) {
                this.data = new Data(jsonObjectData);
            }
        }
    }

    private static final long serialVersionUID = -71911216465370965L;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed so the constructor can leave it unset; outside code only sees it as an int through
     * getCode.
     */
    private Integer code;
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Stores the code unless the patch proxy handles the call, in which case the field keeps its
     * old value.
     */
    public void setCode(int code) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 7235,
                new Class[]{Integer.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        this.code = code;
    }

    public int getCode() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        if (code == null) {
            return 0;
        }
        return code;
    }

    /**
     * Built from the "data" object. Fields whose keys are missing stay null, except
     * seckillInfoNotices, which stays an empty list.
     */
    public static class Data implements Serializable {
        public Data(JSONObjectProxy jsonObjectData) {
            if (jsonObjectData != null) {
                // A missing currentTime stays null, and getCurrentTime returns that null as is,
                // unlike the time getters of ActiveSeckillInfo, which default to 0.
                setCurrentTime(jsonObjectData.getLongOrNull("currentTime"));

                JSONObjectProxy jsonObjectActiveSeckillInfo = jsonObjectData.getJSONObjectOrNull("activeSeckillInfo");
                if (jsonObjectActiveSeckillInfo != null) {
                    this.activeSeckillInfo = new ActiveSeckillInfo(jsonObjectActiveSeckillInfo);
                }

                // Each non-null array element becomes one ActiveSeckillInfo, appended in array
                // order. Null elements are skipped, so the list can be shorter than the array, and
                // with no array it stays empty.
                JSONArrayPoxy jsonArrayPoxySeckillInfoNotices = jsonObjectData.getJSONArrayOrNull("seckillInfoNotices");
                if (jsonArrayPoxySeckillInfoNotices != null) {
                    for (int i = 0; i < jsonArrayPoxySeckillInfoNotices.length(); i++) {
                        if (jsonArrayPoxySeckillInfoNotices.getJSONObjectOrNull(i) != null) {
                            if (new ActiveSeckillInfo(jsonArrayPoxySeckillInfoNotices.getJSONObjectOrNull(i)) != null) {
                                seckillInfoNotices.add(new ActiveSeckillInfo(jsonArrayPoxySeckillInfoNotices.getJSONObjectOrNull(i)));
                            }

                        }
                    }
                }
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        private Long currentTime;
        private ActiveSeckillInfo activeSeckillInfo;
        /**
         * Initialised at declaration, which Java runs before the constructor body, so the loop
         * there can add to it without a null check.
         */
        private ArrayList<ActiveSeckillInfo> seckillInfoNotices = new ArrayList<>();

        public Long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }

        public ActiveSeckillInfo getActiveSeckillInfo() {
            return activeSeckillInfo;
        }

        public void setActiveSeckillInfo(ActiveSeckillInfo activeSeckillInfo) {
            this.activeSeckillInfo = activeSeckillInfo;
        }

        /**
         * Returns the stored list itself, so caller changes show in this object; after
         * setSeckillInfoNotices(null) it returns null.
         */
        public ArrayList<ActiveSeckillInfo> getSeckillInfoNotices() {
            return seckillInfoNotices;
        }

        public void setSeckillInfoNotices(ArrayList<ActiveSeckillInfo> seckillInfoNotices) {
            this.seckillInfoNotices = seckillInfoNotices;
        }
    }

    /**
     * Serves both as the active entry and as each notice entry. Every field may be null, but the
     * time getters hide that by returning 0.
     */
    public static class ActiveSeckillInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String seckillDate;
        private Long timeBegin;
        private Long timeEnd;
        private String processText;
        private String sloganText;
        private WareInfoListEntity wareInfoListEntity;
        private String timeText;
        private String seckillTitle;

        /**
         * Each key is read with a null-returning getter, so absent keys leave their fields null.
         * wareInfoListEntity is built from this same object, not from a nested key, so it reads
         * from the same keys as the fields above.
         */
        public ActiveSeckillInfo(JSONObjectProxy jsonObjectActiveSeckillInfo) {
            if (jsonObjectActiveSeckillInfo != null) {
                setSeckillDate(jsonObjectActiveSeckillInfo.getStringOrNull("seckillDate"));
                setTimeBegin(jsonObjectActiveSeckillInfo.getLongOrNull("timeBegin"));
                setTimeEnd(jsonObjectActiveSeckillInfo.getLongOrNull("timeEnd"));
                setProcessText(jsonObjectActiveSeckillInfo.getStringOrNull("processText"));
                setSloganText(jsonObjectActiveSeckillInfo.getStringOrNull("sloganText"));
                setSeckillTitle(jsonObjectActiveSeckillInfo.getStringOrNull("seckillTitle"));
                setTimeText(jsonObjectActiveSeckillInfo.getStringOrNull("timeText"));
                if (jsonObjectActiveSeckillInfo != null) {
                    this.wareInfoListEntity = new WareInfoListEntity(jsonObjectActiveSeckillInfo);
                }
            }
        }

        public String getSeckillTitle() {
            return seckillTitle;
        }

        public void setSeckillTitle(String seckillTitle) {
            this.seckillTitle = seckillTitle;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public String getProcessText() {
            return processText;
        }

        public void setProcessText(String processText) {
            this.processText = processText;
        }

        public String getSloganText() {
            return sloganText;
        }

        public void setSloganText(String sloganText) {
            this.sloganText = sloganText;
        }

        public WareInfoListEntity getWareInfoListEntity() {
            return wareInfoListEntity;
        }

        public void setWareInfoListEntity(WareInfoListEntity wareInfoListEntity) {
            this.wareInfoListEntity = wareInfoListEntity;
        }

        public String getSeckillDate() {
            return seckillDate;
        }

        public void setSeckillDate(String seckillDate) {
            this.seckillDate = seckillDate;
        }

        /**
         * Returns 0 instead of null when timeBegin was missing; a supported patch result is
         * returned unchanged instead.
         */
        public Long getTimeBegin() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7237, new Class[0], Long.class);
            if (localPatchProxyResult.isSupported) {
                return (Long) localPatchProxyResult.result;
            }
            return timeBegin == null ? 0 : timeBegin;
        }

        public void setTimeBegin(Long timeBegin) {
            this.timeBegin = timeBegin;
        }

        /**
         * The same null-to-0 rule as getTimeBegin, applied to timeEnd.
         */
        public Long getTimeEnd() {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7238, new Class[0], Long.class);
            if (localPatchProxyResult.isSupported) {
                return (Long) localPatchProxyResult.result;
            }
            return timeEnd == null ? 0 : timeEnd;
        }

        public void setTimeEnd(Long timeEnd) {
            this.timeEnd = timeEnd;
        }
    }
}
