/*
 * Converts JSON between the web page and typed models. toJsModel and toSdkModel parse twice: first
 * into a base type to read the action or method name, then into the concrete class that
 * ProtocolType maps to that name. The create methods build outgoing ModelSdkBase objects, wrapping
 * their values in the model's nested Result where it has one. The message variants map local Msg
 * records into display entries.
 */
package jd.cdyjy.jimcore.ics.bridgejs;

import java.util.ArrayList;
import java.util.Map;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.CacheMsgDataGetCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatListDelCallBack;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.FloatingLayerClose;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.GlobalParamGet;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.IconMapBuild;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ProxyHttpResponse;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.TtsReadyCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.TtsStatusCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.WebPopupOpen;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;

/**
 * protocols可以实例化为具体的bridge对象
 */
public class ProtocolFactory {

    /**
     * json 转换成 bridge协议支持
     */
    public static ModelJsBase toJsModel(String json) throws Exception {

        // The first pass needs only action; fields that belong to the concrete type are ignored
        // here.
        ModelJsBase body = JsonUtils.getInstance().fromJson(json, ModelJsBase.class);

        if (body == null) {
            return null;
        }

        // An action with no mapped class gives null instead of the base model, so unknown actions
        // are dropped.
        Class cls = ProtocolType.msgJsClsMap.get(body.action);
        if (cls == null) {
            return null;
        }

        ModelJsBase model = (ModelJsBase) JsonUtils.getInstance().fromJson(json, cls);
        if (model == null) {
            // If the second pass yields null, the base parsed earlier is returned so that the
            // action is kept.
            return body;
        }

        return model;
    }

    /**
     * json 转换成 bridgesdk协议支持
     */
    public static ModelSdkBase toSdkModel(String json) throws Exception {

        // Same two-pass scheme as toJsModel, keyed by method through msgSdkClsMap; exceptions from
        // JsonUtils propagate to the caller.
        ModelSdkBase body = JsonUtils.getInstance().fromJson(json, ModelSdkBase.class);

        if (body == null) {
            return null;
        }

        Class cls = ProtocolType.msgSdkClsMap.get(body.method);
        if (cls == null) {
            return null;
        }

        ModelSdkBase model = (ModelSdkBase) JsonUtils.getInstance().fromJson(json, cls);
        if (model == null) {
            return body;
        }

        return model;
    }

    public static ModelSdkBase createCacheMsgDataGetCallback() {
        return null;
    }

    public static ModelSdkBase createChatListDelCallBack(String readed, String keyMsgId, int code, String message) {
        // readed becomes the nested result, while keyMsgId, code and message sit on the outer
        // model.
        ChatListDelCallBack.Result result = new ChatListDelCallBack.Result(readed);
        return new ChatListDelCallBack(keyMsgId, code, message, result);
    }

    public static ModelSdkBase createChatListShow() {
        return null;
    }

    public static ModelSdkBase createChatMsgShow(String protocol, String status, ChatMsgShow.Result.Info info) {

        // Wraps the single result in a one-element list, with the name showMessage and code 200.
        ChatMsgShow.Result result = new ChatMsgShow.Result(protocol, status, info);
        ArrayList<ChatMsgShow.Result> results = new ArrayList<>();
        results.add(result);

        return new ChatMsgShow("showMessage", 200, results);
    }

    public static ModelSdkBase createChatMsgShow(ArrayList<Msg> messages) {

        // A null list still gives a valid showMessage model with no results, never null.
        if (messages == null) {
            return new ChatMsgShow("showMessage", 200, new ArrayList<ChatMsgShow.Result>());
        }

        ArrayList<ChatMsgShow.Result> results = new ArrayList<>();

        for (Msg msg : messages) {

            // Direction is SEND when the sender's pin equals the current user's pin in MyInfo.mMy,
            // otherwise RECEIVER; from_pin and MyInfo.mMy must not be null.
            ChatMsgShow.Result.Info info =
                    new ChatMsgShow.Result.Info(msg.state,
                            msg.createFrom,
                            msg.from_pin.equals(MyInfo.mMy.pin)
                                    ? EnumMessageDirection.SEND.value()
                                    : EnumMessageDirection.RECEIVER.value(),
                            msg.readed,
                            msg.localPathOriginal,
                            msg.localPathThumbnail,
                            msg.body_width,
                            msg.body_height
                    );

            // msg.type fills the slot that the single-result overload calls status.
            ChatMsgShow.Result result = new ChatMsgShow.Result(
                    msg.originalProtocol,
                    msg.type,
                    info);

            results.add(result);
        }

        return new ChatMsgShow("showMessage", 200, results);
    }


    public static ModelSdkBase createCacheMsgShow(String protocol, String status, CacheMsgDataGetCallback.Result.Info info) {

        CacheMsgDataGetCallback.Result result = new CacheMsgDataGetCallback.Result(protocol, status, info);
        ArrayList<CacheMsgDataGetCallback.Result> results = new ArrayList<>();
        results.add(result);

        // The code comes before the name here, the reverse of ChatMsgShow's constructor order.
        return new CacheMsgDataGetCallback(200, "getCacheMsgDataCallback", results);
    }

    public static ModelSdkBase createCacheMsgShow(ArrayList<Msg> messages) {

        // Null input gives an empty result list, as in createChatMsgShow.
        if (messages == null) {
            return new CacheMsgDataGetCallback(200, "getCacheMsgDataCallback", new ArrayList<CacheMsgDataGetCallback.Result>());
        }

        ArrayList<CacheMsgDataGetCallback.Result> results = new ArrayList<>();

        for (Msg msg : messages) {

            // Same Msg mapping as createChatMsgShow, including the pin-based direction.
            CacheMsgDataGetCallback.Result.Info info =
                    new CacheMsgDataGetCallback.Result.Info(msg.state,
                            msg.createFrom,
                            msg.from_pin.equals(MyInfo.mMy.pin)
                                    ? EnumMessageDirection.SEND.value()
                                    : EnumMessageDirection.RECEIVER.value(),
                            msg.readed,
                            msg.localPathOriginal,
                            msg.localPathThumbnail,
                            msg.body_width,
                            msg.body_height
                    );

            CacheMsgDataGetCallback.Result result = new CacheMsgDataGetCallback.Result(
                    msg.originalProtocol,
                    msg.type,
                    info);

            results.add(result);
        }

        return new CacheMsgDataGetCallback(200, "getCacheMsgDataCallback", results);
    }

    public static ModelSdkBase createGlobalParamGet(
            String $accessToken, String $pin,      String $venderId,   String $appId,   String $loginName,
            String $appVersion,  String $appName,  String $sdkVersion, String $deviceId,String $os,
            String $osVersion,   String $userName, String $clientId,   String $api,     String $appMTA,
            String $network,     String $carrier,  String $rootDomain, String $port,    String $socketIp,
            String $ecApi,       String $icsApi ) {

        // All 22 values are Strings passed by position, so a swapped argument still compiles; the
        // order must match the Result constructor.
        GlobalParamGet.Result result = new GlobalParamGet.Result(
                $accessToken,$pin,$venderId,$appId,$loginName,$appVersion,
                $appName,$sdkVersion,$deviceId,$os,$osVersion,$userName,
                $clientId,$api,$appMTA,$network,$carrier,$rootDomain,
                $port,$socketIp,$ecApi,$icsApi
        );

        // Wrapped under the name globalParam; unlike the message builders, no status code is set
        // here.
        return new GlobalParamGet(
                "globalParam", result
        );
    }

    public static ModelSdkBase createProxyHttpResponse(String requestId, int status, String response, String headers) {
        return new ProxyHttpResponse(requestId, status, response, headers);
    }

    public static ModelSdkBase createWebPopupOpen(String $status, String $msg) {

        // Only msg goes into the nested Result; status stays on the outer WebPopupOpen.
        WebPopupOpen.Result result = new WebPopupOpen.Result($msg);
        return new WebPopupOpen($status, result);
    }

    /**
     * This builder and the ones after it pass their arguments straight into the model constructor,
     * with no nested Result.
     */
    public static ModelSdkBase createIconMapBuild(String $status, Map<String, String> $data) {
        return new IconMapBuild($status, $data);
    }

    public static ModelSdkBase createFloatingLayerClose(String $params, String $iconId) {
        return new FloatingLayerClose($params, $iconId);
    }

    public static ModelSdkBase createTtsReadyCallback(String $params) {
        return new TtsReadyCallback($params);
    }

    public static ModelSdkBase createTtsStatusCallback(String $params, String $iconId) {
        return new TtsStatusCallback($params, $iconId);
    }
}
