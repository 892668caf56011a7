package com.jd.b2b.me.vip.vo;

import com.jd.b2b.modle.WareInfo;

import java.util.List;

/**
 * A module of the member centre; tag tells its kind (notice, adv, upgrade, activity, vip_sku).
 */
public class MemberModuleVo {
    /** The row of the module in the list, for click reports. */
    public int index;
    private long id;
    private String tag;
    private int templateId;
    private int isOpen;
    private int elementLimit;
    private List<MemberModuleElementVo> elementDatas;
    private List<WareInfo> wareInfoList;

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getElementLimit() {
        return elementLimit;
    }

    public List<MemberModuleElementVo> getElementDatas() {
        return elementDatas;
    }

    public List<WareInfo> getWareInfoList() {
        return wareInfoList;
    }
}
