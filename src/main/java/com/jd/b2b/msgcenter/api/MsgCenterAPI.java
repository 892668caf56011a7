/*
 * Sends message-center requests: querying the unread count, marking a message read, and marking a
 * popup message seen. Each public method builds a JSON body if it needs one and passes a function
 * id to operate. operate configures a quiet HttpGroup request and queues it on the activity's
 * async pool. Only queryUnReadMsgesCount passes a listener; the other two send without a callback.
 */
package com.jd.b2b.msgcenter.api;

import com.jd.b2b.msgcenter.utils.request.ReadNotifyMessageRequest;
import com.jd.b2b.msgcenter.utils.request.ReckonMsgBoxRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgCenterAPI  {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void queryUnReadMsgesCount(IMyActivity activity, HttpGroup.OnCommonListener listener){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 7384,
                new Class[]{IMyActivity.class, HttpGroup.OnCommonListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // No parameters are sent, and the count arrives only through the listener.
        operate(activity, listener, "one.queryUnReadMsgesCount" ,null);

    }

    public static void readMsg(IMyActivity activity, int groupId, String serial){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(groupId), serial}, null, changeQuickRedirect, true, 7385,
                new Class[]{IMyActivity.class, Integer.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ReadNotifyMessageRequest readNotifyMessageRequest = new ReadNotifyMessageRequest();
        // The group id is sent as a string, together with the serial.
        JSONObjectProxy json = readNotifyMessageRequest.getjson(String.valueOf(groupId), serial);

        operate(activity, null, "one.readMsg" ,json);
    }

    public static void goSeeBombBoxMsg(IMyActivity activity, int msgId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(msgId)}, null, changeQuickRedirect, true, 7386,
                new Class[]{IMyActivity.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ReckonMsgBoxRequest reckonMsgBoxRequest = new ReckonMsgBoxRequest();
        JSONObjectProxy json = reckonMsgBoxRequest.getjson(msgId);
        operate(activity, null, "one.goSeeBombBoxMsg" ,json);
    }


    /**
     * Builds a request with user notification, toast, the net-error flag and the forever cache all
     * switched off, and effect set to 0, so nothing is shown to the user.
     */
    private static void operate(IMyActivity activity, HttpGroup.OnCommonListener listener, String functionId, JSONObjectProxy requestInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, listener, functionId, requestInfo}, null, changeQuickRedirect, true, 7387,
                new Class[]{IMyActivity.class, HttpGroup.OnCommonListener.class, String.class, JSONObjectProxy.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNotifyUser(false);
        httpSetting.setListener(listener);
        httpSetting.setFunctionId(functionId);
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        httpSetting.setShowToast(false);
        httpSetting.setNetError(false);
        httpSetting.setJsonParams(requestInfo);
        // With a null activity nothing is sent, and no error is raised.
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
