/*
 * Serializable company record for the live module; every field is a String, including ids, version
 * counters and the millisecond timestamps shown in the field comment. getTest returns a sample
 * with only the name set.
 */
package com.jd.b2b.modle.live;

import java.io.Serializable;

public class LiveCompanyInfo implements Serializable {
    /**
     * id : 1
     * companyId : 100001
     * platform: pc
     * industryId : yanjiu
     * originalCompanyId : 9999
     * status : 0
     * concurrentVersion : 0
     * dataVersion : 0
     * created : 1485937337000
     * modified : 1485937337000
     */

    public String id;
    /**
     * Numeric-looking values stay as text here, so any comparison or arithmetic must parse them
     * first.
     */
    public String companyId;
    public String platform;
    public String name;
    public String address;
    public String managerErp;
    public String telephone;
    public String industryId;
    public String originalCompanyId;
    public String phone;
    public String status;
    public String concurrentVersion;
    public String dataVersion;
    public String created;
    public String modified;

    /**
     * Only name is set; every other field stays null.
     */
    public static LiveCompanyInfo getTest() {
        LiveCompanyInfo entity = new LiveCompanyInfo();
        entity.name = "佩奇";
        return entity;
    }
}
