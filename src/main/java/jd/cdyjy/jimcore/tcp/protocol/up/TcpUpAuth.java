/*
 * Builds the login request sent to the server. The outer message is always of type auth and goes
 * to a fixed default target, and its Body gathers client identity at construction. Body's field
 * initializers sample the network type and local IP first. The constructor body then adds the app
 * version, an encrypted token derived from the current user's pin, and the device brand and model.
 * Failures while building the version or the token are only printed, so those fields can stay
 * null.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.mobiledd.sdk.utils.JDToolkit;

import java.io.Serializable;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.AESUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

/**
 * PCP认证请求消息
 */
public class TcpUpAuth extends BaseUpMessage {
    private static final long serialVersionUID = 1L;
    private static final String TAG = TcpUpAuth.class.getSimpleName();
    @Expose
    @SerializedName("body")
    public Body body;

    public TcpUpAuth() {
        super();
    }

    /**
     * body must not be null, because the log line reads its netType and clientLocalIp.
     */
    public TcpUpAuth(String id, String aid, String fpin, Body body) {
        super(id, aid, fpin, "@im.jd.com", "auth", "4.1", 0, DateUtils.getServerTime(), DateUtils.getServerTimeLong(), 0, null, "zh_CN");
        this.body = body;
        LogUtils.d(TAG, "TcpUpAuth: >>><<< body: netType=" + body.netType + ",clientLocalIp=" + body.clientLocalIp);
    }

    @Override
    public String toString() {
        return "TcpUpAuth [body=" + body + ", from=" + from + ", type=auth]";
    }

    /**
     * 认证信息
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Unlike Body(String), this constructor sets clientType and leaves loginToken null.
         */
        public Body() {
            this.clientType = "smart_android";
            try {
                // The version string joins the app version name, a fixed tag, and the stored
                // package version or its default; for version name 2.3 it starts 2.3-xtl_4.0-. If
                // this line throws, token is never reached and both fields stay null.
                this.clientVersion = TelephoneUtils.getVersionName(App.getAppContext()) + "-xtl_4.0-" + SharedPreferencesUtil.getString("softPackageVersion", "20171010");
                // token is the current user's pin encrypted with the key from JDToolkit. An
                // encryption failure leaves clientVersion set and token null.
                this.token = AESUtils.encrypt(MyInfo.mMy.pin, JDToolkit.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dvc = TelephoneUtils.getBrand() + ":" + TelephoneUtils.getModel();

            this.versionCheck = false;
        }

        /**
         * Same setup as the no-argument constructor, but it records the given login token.
         * clientType is not assigned here and stays null.
         */
        public Body(String loginToken) {
            this.loginToken = loginToken;
            try {
                this.clientVersion = TelephoneUtils.getVersionName(App.getAppContext()) + "-xtl_4.0-" + SharedPreferencesUtil.getString("softPackageVersion", "20171010");
                this.token = AESUtils.encrypt(MyInfo.mMy.pin, JDToolkit.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dvc = TelephoneUtils.getBrand() + ":" + TelephoneUtils.getModel();

            this.versionCheck = false;
        }

        @Expose
        @SerializedName("clientType")
        public String clientType;
        @Expose
        @SerializedName("clientVersion")
        public String clientVersion;
        @Expose
        @SerializedName("token")
        public String token;
        @Expose
        @SerializedName("os")
        public String os;
        @Expose
        @SerializedName("cr")
        public String cr;
        @Expose
        @SerializedName("dvc")
        public String dvc;
        @Expose
        @SerializedName("clientKind")
        public String clientKind = "customer";
        /**
         * Field initializers run before either constructor body, so netType and clientLocalIp
         * reflect the network at the moment the Body is created.
         */
        @Expose
        @SerializedName("netType")
        public String netType = NetUtil.getNetworkType();
        @Expose
        @SerializedName("clientLocalIp")
        public String clientLocalIp = NetUtil.getIPAddress();//客户端IP
        @Expose
        @SerializedName("presence")
        public String presence = "chat";
        @Expose
        @SerializedName("apnsToken")
        public String apnsToken;
        @Expose
        @SerializedName("ext")
        public String ext;
        @Expose
        @SerializedName("loginToken")
        public String loginToken;
        @Expose
        @SerializedName("versionCheck")
        public boolean versionCheck;



        @Override
        public String toString() {
            return "Body [ token=" + token + ",netType=" + netType + ",clientLocalIp=" + clientLocalIp + ",loginToken=" + loginToken + "]";
        }
    }
}
