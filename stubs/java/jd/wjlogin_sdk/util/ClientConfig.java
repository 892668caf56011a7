/* Stand-in for the sign-in service SDK (wjlogin): the app id the service knows the app by. */
package jd.wjlogin_sdk.util;

public class ClientConfig {
    private static final ClientConfig INSTANCE = new ClientConfig();
    private short appId;

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public short getAppId() {
        return appId;
    }

    public void setAppId(short appId) {
        this.appId = appId;
    }
}
