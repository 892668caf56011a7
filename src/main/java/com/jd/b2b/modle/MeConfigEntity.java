/*
 * A data holder shaped for Gson deserialization of a "me" configuration response. Two fields take
 * their JSON keys from @SerializedName, and every field is exposed through plain accessors or as a
 * public field. No accessor here validates or transforms a value. toString is the only method with
 * logic: it gives a Robust patch the first chance to produce its result.
 */
package com.jd.b2b.modle;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class MeConfigEntity {
    /**
     * A static Robust hook read by PatchProxy in toString. When no patch is installed, the proxy
     * reports isSupported as false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CompanyInfo companyInfo;
    /**
     * This is kept as a boxed Boolean, so it stays null when the response omits it. The getter
     * returns it unchanged, so callers must check for null before unboxing.
     */
    private Boolean level0ShowVip;
    /**
     * This flag is public and also has accessors. Its setter is named setMoreStore rather than
     * setIsMoreStore.
     */
    public boolean isMoreStore;
    private boolean success;
    private int signFlag;
    private String myTips;
    // 是否验证通过
    private int isVerified;
    // 客户经理电话
    private String saleManMobile;
    // 客户经理文案
    private String saleManText;

    /**
     * Gson fills this field from the key "myConfigMap". Because the map keys are declared as
     * Integer, Gson has to convert each JSON object key to a number, so a non-numeric key makes
     * parsing fail.
     */
    @SerializedName("myConfigMap")
    private Map<Integer, List<WoItemEntity>> myConfig;

    /**
     * Gson fills this field from the key "userInfo", not from the field name.
     */
    @SerializedName("userInfo")
    private UserInfoEntity userInfoEntity;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public Boolean getLevel0ShowVip() {
        return level0ShowVip;
    }

    public void setLevel0ShowVip(Boolean level0ShowVip) {
        this.level0ShowVip = level0ShowVip;
    }

    /**
     * This is a public field with no accessors. Code outside the class reads and writes it
     * directly.
     */
    public StoreInfo storeInfo;

    public boolean isMoreStore() {
        return isMoreStore;
    }

    public void setMoreStore(boolean isMoreStore) {
        this.isMoreStore = isMoreStore;
    }

    /**
     * 是否请求成功
     *
     * @return
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * 是否请求成功
     *
     * @param success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 我的服务提示语
     *
     * @return
     */
    public String getMyTips() {
        return myTips;
    }

    public void setMyTips(String myTips) {
        this.myTips = myTips;
    }

    public Map<Integer, List<WoItemEntity>> getMyConfig() {
        return myConfig;
    }

    public void setMyConfig(Map<Integer, List<WoItemEntity>> myConfig) {
        this.myConfig = myConfig;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getSaleManMobile() {
        return saleManMobile;
    }

    public void setSaleManMobile(String saleManMobile) {
        this.saleManMobile = saleManMobile;
    }

    public String getSaleManText() {
        return saleManText;
    }

    public void setSaleManText(String saleManText) {
        this.saleManText = saleManText;
    }

    @Override
    public String toString() {
        // If an installed patch supports this method, the patch's string is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7115, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only success, myConfig and userInfoEntity appear in the text. Every other field is left
        // out of the output.
        return "MyConfigEntity [success=" + success + ", myConfig=" + myConfig
                + ", userInfoEntity=" + userInfoEntity + "]";
    }

    /**
     * These are bare public string fields with no methods, so level and settledScore are kept as
     * text and are not parsed as numbers.
     */
    public static class StoreInfo {
        public String level;
        public String levelName;
        public String settledScore;
    }
}
