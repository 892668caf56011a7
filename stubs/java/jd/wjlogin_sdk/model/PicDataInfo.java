/* Stand-in for the sign-in service SDK (wjlogin): an image code, its picture and the typed answer. */
package jd.wjlogin_sdk.model;

public class PicDataInfo {
    private String stoken;
    private byte[] sPicData;
    private String authCode;
    private String stEncryptKey;

    public PicDataInfo() {
    }

    public PicDataInfo(String stoken, byte[] sPicData) {
        this.stoken = stoken;
        this.sPicData = sPicData;
    }

    public String getStoken() {
        return stoken;
    }

    public byte[] getsPicData() {
        return sPicData;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setStEncryptKey(String stEncryptKey) {
        this.stEncryptKey = stEncryptKey;
    }
}
