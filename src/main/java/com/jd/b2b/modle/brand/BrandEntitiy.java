/*
 * Serializable holder for one brand record; every field is a public String except the boolean
 * concern flag, so values pass through without parsing.
 */
package com.jd.b2b.modle.brand;

import java.io.Serializable;

public class BrandEntitiy implements Serializable {

    public String brandId;//品牌Id，数据库主键id
    public String brandName;
    public String brandUid;
    public String brandLink;
    public String brandDesc;
    public String brandLogo;
    public String brandBackgroundImage;
    public String status;
    public String visible;
    public String creater;
    public String createrType;
    public String created;
    public String modifier;
    public String modifierType;
    public String modified;
    public String concernNum;   //关注数量
    public String deleteStatus;
    /**
     * This is a primitive flag, so it reads false until it is set.
     */
    public boolean isConcern;

}
