/*
 * Model of a message or jump target built from a JSONObject, holding ids, type, link, text, icons
 * and several integer flags. The JSONObject constructor reads each key once and maps a missing or
 * JSON-null key to 0 for int fields or to an empty string for text fields, so text fields read
 * from a non-null object are not null. The no-argument constructor and the setters let callers
 * fill an instance by hand instead. Because it implements Serializable, instances can be put into
 * an Intent or Bundle as extras.
 */
package com.jd.b2b.modle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

//Json跳转数据
public class JumpData implements Serializable {
    private int msgId;
    private int protocol;
    private String title;
    private String msgtype;
    private String skuId;
    private String url;
    private int platform;
    private String oderId;
    private String content;
    private String sendTime;
    private String icon;
    private int isRead;
    private String bigIcon;
    private String showTime;
    private int isLogin;
    /**
     * The JSON constructor does not read this field, so it stays null unless setPin is called.
     */
    private String pin;
    private String msgBoxIcon;


    /**
     * A null object leaves every field at its Java default (0 or null). Keys are read in the order
     * written, and one JSONException ends the whole block: for example "isRead":"abc" makes getInt
     * throw, so msgId through sendTime keep their parsed values while isRead and every field after
     * it stay at defaults, and only a stack trace is printed.
     */
    public JumpData(JSONObject jsonObject) {
        try {
            if (null != jsonObject) {
                setMsgId(jsonObject.isNull("msgId") ? 0 : jsonObject.getInt("msgId"));
                setProtocol(jsonObject.isNull("protocol") ? 0 : jsonObject.getInt("protocol"));
                setTitle(jsonObject.isNull("title") ? "" : jsonObject.getString("title"));
                setMsgtype(jsonObject.isNull("msgtype") ? "" : jsonObject.getString("msgtype"));
                setSkuId(jsonObject.isNull("skuId") ? "" : jsonObject.getString("skuId"));
                setUrl(jsonObject.isNull("url") ? "" : jsonObject.getString("url"));
                // The JSON key is "orderId", but its value is stored in oderId and read back
                // through getOrdeId.
                setOderId(jsonObject.isNull("orderId") ? "" : jsonObject.getString("orderId"));
                setContent(jsonObject.isNull("content") ? "" : jsonObject.getString("content"));
                setSendTime(jsonObject.isNull("sendTime") ? "" : jsonObject.getString("sendTime"));
                setIsRead(jsonObject.isNull("isRead") ? 0 : jsonObject.getInt("isRead"));
                setPlatform(jsonObject.isNull("platform") ? 0 : jsonObject.getInt("platform"));
                setIcon(jsonObject.isNull("icon") ? "" : jsonObject.getString("icon"));
                setBigIcon(jsonObject.isNull("bigIcon") ? "" : jsonObject.getString("bigIcon"));
                setShowTime(jsonObject.isNull("showTime") ? "" : jsonObject.getString("showTime"));
                setIsLogin(jsonObject.isNull("isLogin") ? 0 : jsonObject.getInt("isLogin"));
                setMsgBoxIcon(jsonObject.isNull("msgBoxIcon") ? "" : jsonObject.getString("msgBoxIcon"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves all fields at their Java defaults, so text fields are null here rather than the empty
     * strings the JSON constructor gives.
     */
    public JumpData() {
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    /**
     * Returns the value stored by setOderId, which the JSON constructor fills from the "orderId"
     * key.
     */
    public String getOrdeId() {
        return oderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    public void setMsgBoxIcon(String msgBoxIcon) {
        this.msgBoxIcon = msgBoxIcon;
    }

    public String getMsgBoxIcon() {
        return msgBoxIcon;
    }
}
