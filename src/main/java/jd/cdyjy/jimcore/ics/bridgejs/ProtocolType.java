/*
 * Maps the action names of calls from the chat page to the model classes that each call's JSON is
 * read into, and maps the method names sent to the page to their model classes. Both maps are
 * filled once, in the static initializer when the class loads. A lookup by an unknown name returns
 * null from the HashMap.
 */
package jd.cdyjy.jimcore.ics.bridgejs;

import java.util.HashMap;

import jd.cdyjy.jimcore.ics.bridgejs.modeljs.CacheMsgDataGet;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ChatListClick;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ChatListDelete;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.FloatingLayerSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.LinkRedirect;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.MessageSendChat;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.NativeDownLoadMsg;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PhotoBrowser;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.PrintLog;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ProxyHttpRequest;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ToolBarSwitch;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsContent;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.TtsStopContent;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.CacheMsgDataGetCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatListShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;

/**
 * Which model class each action of the chat page (msgJsClsMap) and each method to the page
 * (msgSdkClsMap) is read into.
 */
public class ProtocolType {
    /**
     * Keys are the action strings of incoming page calls, and the values are subclasses of
     * ModelJsBase.
     */
    public static final HashMap<String, Class<?>> msgJsClsMap = new HashMap<String, Class<?>>();
    public static final HashMap<String, Class<?>> msgSdkClsMap = new HashMap<String, Class<?>>();

    static {
        // Each key has to match the page's action text exactly, since the lookups compare whole,
        // case-sensitive strings.
        msgJsClsMap.put("getCacheMsgData", CacheMsgDataGet.class);
        msgJsClsMap.put("sendMessage", MessageSendChat.class);
        msgJsClsMap.put("showToolbar", ToolBarSwitch.class);
        msgJsClsMap.put("setOpenFlag", FloatingLayerSwitch.class);
        msgJsClsMap.put("showPhotoBrowser", PhotoBrowser.class);
        msgJsClsMap.put("httpRequest", ProxyHttpRequest.class);
        msgJsClsMap.put("linkRedirect", LinkRedirect.class);
        msgJsClsMap.put("printLog", PrintLog.class);
        msgJsClsMap.put("nativeDownloadMessage", NativeDownLoadMsg.class);
        msgJsClsMap.put("nativeReadChatContent", TtsContent.class);
        msgJsClsMap.put("nativeStopReadChatContent", TtsStopContent.class);
        msgJsClsMap.put("toChat", ChatListClick.class);
        msgJsClsMap.put("deleteItem", ChatListDelete.class);

        // These are outgoing method names, and their values are model classes from the modelsdk
        // package.
        msgSdkClsMap.put("showMessage", ChatMsgShow.class);
        msgSdkClsMap.put("getCacheMsgDataCallback", CacheMsgDataGetCallback.class);
        msgSdkClsMap.put("renderList", ChatListShow.class);
    }
}
