/*
 * Serializable record of a live host, holding a hostType code plus profile and brand fields.
 * gettest builds a sample tied to brand "1".
 */
package com.jd.b2b.modle.live;

import java.io.Serializable;

public class LiveHostEntity implements Serializable {
    /**
     * These are the values for hostType; an instance that has not been filled keeps 0, which
     * matches neither value.
     */
    public static final int HOSTTYPE_PERSON = 1;
    public static final int HOSTTYPE_COMPANY = 2;
    /**
     * id : 3Fo-zYIB_w2ey7MCXClP
     * isDelete : 是否启用 0不启用 1启用
     * beginTime : 1970-01-01 08:00:00
     * sortNo : 0
     * modified : 1552367322000
     * created : 1528696194000
     * isEnable : 是否启用 0未启用 1启用
     */
    public int hostType;
    public String id;
    public String brandId;
    public String name;
    public String phone;
    public String nickname;
    public String userImgUrl;
    public String isDelete;
    public String cpin;
    public String beginTime;
    public String sortNo;
    public String modified;
    public String brandName;
    public String created;
    public String creator;
    public String isEnable;
    public String modifier;

    /**
     * Sets only brandId and brandName, so hostType stays 0.
     */
    public static LiveHostEntity gettest() {
        LiveHostEntity entity = new LiveHostEntity();
        entity.brandId = "1";
        entity.brandName = "海飞丝";
        return entity;
    }
}
