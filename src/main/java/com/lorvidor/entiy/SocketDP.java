/*
 * Holds the header fields shared by the socket packets (device token, version, platform, client
 * version, time, seq, cmd and session data) together with a response listener. It leaves
 * serialization and signing to subclasses through toBytes and getSign. The shown subclasses set
 * seq, cmd and time in their constructors, and the other fields must be filled through the setters
 * before toBytes is called.
 */
package com.lorvidor.entiy;

import com.lorvidor.net.socket.NetMgr;

import java.io.Serializable;

import org.json.JSONException;

/**
 * Socket 数据对象基类
 *
 */

public abstract class SocketDP implements Serializable {

    private static final long serialVersionUID = 1L;
    protected String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    protected String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    protected String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    protected String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    protected String clientVersion;

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Each shown subclass writes time to the payload and also signs it, as a decimal string in the
     * signature map.
     */
    protected long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    protected String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    protected long seq;
    protected int cmd;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    /**
     * Stored with the packet and returned by getListener; this class never calls it.
     */
    protected NetMgr.OnSocketResponse listener;
    protected String sessionId;
    protected String remark;
    /**
     * Public, static and not final, so reassigning it changes the terminator that every subclass's
     * toBytes appends.
     */
    public static String eofMarker = "&eof\r\n";

    public NetMgr.OnSocketResponse getListener() {
        return listener;
    }

    public void setListener(NetMgr.OnSocketResponse listener) {
        this.listener = listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * 检查对象
     *
     * @throws JSONException
     */
    public void validate() throws JSONException {

    }

    /**
     * 将类写入二进制数据
     */

    public abstract byte[] toBytes();

    /**
     * 签名算法
     *
     * @return 签名
     */

    public abstract String getSign();

}
