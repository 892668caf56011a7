package jd.cdyjy.jimcore.ics.bridgejs.modelsdk;

import java.io.Serializable;

/**
 * The settings that the chat page needs: user, vender, app, device and hosts.
 */
public class GlobalParamGet extends ModelSdkBase {
    public Result result;

    public GlobalParamGet(String method, Result result) {
        super(method, 200);
        this.result = result;
    }

    public static class Result implements Serializable {
        public String accessToken, pin, venderId, appId, loginName, appVersion, appName, sdkVersion, deviceId, os,
                osVersion, userName, clientId, api, appMTA, network, carrier, rootDomain, port, socketIp, ecApi, icsApi;

        public Result(String accessToken, String pin, String venderId, String appId, String loginName, String appVersion,
                      String appName, String sdkVersion, String deviceId, String os, String osVersion, String userName,
                      String clientId, String api, String appMTA, String network, String carrier, String rootDomain,
                      String port, String socketIp, String ecApi, String icsApi) {
            this.accessToken = accessToken;
            this.pin = pin;
            this.venderId = venderId;
            this.appId = appId;
            this.loginName = loginName;
            this.appVersion = appVersion;
            this.appName = appName;
            this.sdkVersion = sdkVersion;
            this.deviceId = deviceId;
            this.os = os;
            this.osVersion = osVersion;
            this.userName = userName;
            this.clientId = clientId;
            this.api = api;
            this.appMTA = appMTA;
            this.network = network;
            this.carrier = carrier;
            this.rootDomain = rootDomain;
            this.port = port;
            this.socketIp = socketIp;
            this.ecApi = ecApi;
            this.icsApi = icsApi;
        }
    }
}
