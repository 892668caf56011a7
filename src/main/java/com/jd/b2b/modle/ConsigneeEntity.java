/*
 * Serializable record of a delivery address and its contact: names, mobile, region names with
 * numeric province, city, area and town ids, detail text, coordinate type, status texts,
 * salesperson fields and flags. Nearly all members are plain accessors. The two Boolean flags,
 * hasChanged and isCanUpdate, are read through getters that first let the Robust PatchProxy answer
 * and then turn an unset value into false. toString is proxied the same way and lists only part of
 * the fields.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ConsigneeEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it or the field set can make earlier serialized instances
     * fail to load.
     */
    private static final long serialVersionUID = 3433340263904241779L;
    private String CountryName;
    private String Mobile;
    private String CityName;
    private String addressDetail;
    private String Where;
    private int IdProvince;
    private String ProvinceName;
    private int IdCity;
    private int IdTown;
    private String TownName;
    /**
     * Stored as an int code; nothing here maps it to a meaning.
     */
    private int CoordType;
    private String Province;
    private String Name;
    private String bossName;
    private String ShopName;
    private int IdArea;
    private long Id;
    private String tips;
    private String showStatusStr;
    private String statusStr;
    /**
     * Numeric status held alongside the statusStr and showStatusStr texts; this class does not
     * keep them in step.
     */
    private int status;
    /**
     * Boxed so it can be unset, but getHasChanged reports an unset value as false, so callers
     * cannot tell unset from false through it.
     */
    private Boolean hasChanged;
    /**
     * Primitive, so it defaults to false, and it is exposed through isDefaultFirst and
     * setDefaultFirst rather than a get-prefixed getter.
     */
    private boolean isDefaultFirst;

    /**
     * Same pattern as hasChanged: null until set, read as false by getIsCanUpdate.
     */
    private Boolean isCanUpdate;

    private String salesmanErp;
    private String salesmanName;
    private String salesmanErpSource;

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShowStatusStr() {
        return showStatusStr;
    }

    public void setShowStatusStr(String showStatusStr) {
        this.showStatusStr = showStatusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getWhere() {
        return Where;
    }

    public void setWhere(String Where) {
        this.Where = Where;
    }

    public int getIdProvince() {
        return IdProvince;
    }

    public void setIdProvince(int IdProvince) {
        this.IdProvince = IdProvince;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public int getIdCity() {
        return IdCity;
    }

    public void setIdCity(int IdCity) {
        this.IdCity = IdCity;
    }

    public int getCoordType() {
        return CoordType;
    }

    public void setCoordType(int CoordType) {
        this.CoordType = CoordType;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public int getIdArea() {
        return IdArea;
    }

    public void setIdArea(int IdArea) {
        this.IdArea = IdArea;
    }

    /**
     * Id is a long, unlike the int region ids.
     */
    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }


    public boolean isDefaultFirst() {
        return isDefaultFirst;
    }

    public void setDefaultFirst(boolean isDefaultFirst) {
        this.isDefaultFirst = isDefaultFirst;
    }

    public int getIdTown() {
        return IdTown;
    }

    public void setIdTown(int idTown) {
        // The parameter differs in case from the field, so the plain assignment reaches the field
        // without this; setTownName works the same way.
        IdTown = idTown;
    }

    public String getTownName() {
        return TownName;
    }

    public void setTownName(String townName) {
        TownName = townName;
    }

    public Boolean getIsCanUpdate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7051, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.isCanUpdate != null) {
            return this.isCanUpdate;
        } else {
            return false;
        }
    }

    public void setIsCanUpdate(Boolean isCanUpdate) {
        this.isCanUpdate = isCanUpdate;
    }

    public void setSalesmanErp(String salesmanErp) {
        this.salesmanErp = salesmanErp;
    }

    public String getSalesmanErp() {
        return this.salesmanErp;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanName() {
        return this.salesmanName;
    }

    public void setSalesmanErpSource(String salesmanErpSource) {
        this.salesmanErpSource = salesmanErpSource;
    }

    public String getSalesmanErpSource() {
        return this.salesmanErpSource;
    }


    /**
     * Proxied like getIsCanUpdate; with no patch answering, null reads as false.
     */
    public Boolean getHasChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7052, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.hasChanged != null) {
            return this.hasChanged;
        } else {
            return false;
        }
    }

    public void setHasChanged(Boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    @Override
    public String toString() {
        // When a patch handles toString, its string is returned in place of the built one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists country, mobile, city, detail, Where, province id and name, city id, coordinate
        // type, Province, name, area id, id and isDefaultFirst. Town, status, tips, shop, boss,
        // salesman fields and both Boolean flags are left out.
        return "ConsigneeEntity [CountryName=" + this.CountryName + ", Mobile=" + this.Mobile + ", CityName=" + this.CityName + ", addressDetail=" + this.addressDetail + ", Where=" + this.Where + ", IdProvince=" + this.IdProvince + ", ProvinceName=" + this.ProvinceName + ", IdCity=" + this.IdCity + ", CoordType=" + this.CoordType + ", Province=" + this.Province + ", Name=" + this.Name + ", IdArea=" + this.IdArea + ", Id=" + this.Id + ", isDefaultFirst=" + this.isDefaultFirst + "]";
    }
}
