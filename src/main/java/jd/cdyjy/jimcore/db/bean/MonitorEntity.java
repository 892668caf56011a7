package jd.cdyjy.jimcore.db.bean;

import java.io.Serializable;

/**
 * One stored monitor event waiting for upload. mId is its row id; data is what is uploaded.
 */
public class MonitorEntity implements Serializable {
    public int mId;
    public int priority;
    public String tag;
    public Data data;

    public class Data implements Serializable {
        public String pin;
        public String api;
        public String clienttype;
        public String uploadTime;
        public int errorType;
        public String netType;
        public String msgID;
        public String sid;
        public String content;
        public String remark;
        public String version;
        public String subVersion;
        public String phoneModel;
        public String phoneBrand;
        public String osVersion;
        public String phone;
        public String protocolTypeStr;
    }
}
