/*
 * Builds and queues the message-center network calls, and passes bomb-box message views on to
 * MsgCenterAPI. getMsgList and reckonBombMsgDialog each fill an HttpGroup.HttpSetting, take their
 * JSON body from MsgCenterRequest or ReckonMsgBoxRequest, and add it to the activity's
 * asynchronous pool, where the caller's listener gets the result. Every public method first asks
 * PatchProxy whether it takes over the call, and returns at once if it does. Only the IMyActivity
 * constructor sets the activity that these calls need.
 */
package com.jd.b2b.msgcenter.presenter;

import com.jd.b2b.component.businessmodel.JumpData;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.msgcenter.api.MsgCenterAPI;
import com.jd.b2b.msgcenter.contract.MsgCenterContract;
import com.jd.b2b.msgcenter.utils.request.MsgCenterRequest;
import com.jd.b2b.msgcenter.utils.request.ReckonMsgBoxRequest;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsgCenterPresenter implements MsgCenterContract.Presenter {
    /**
     * Read by PatchProxy.proxy at the top of each method below; when the result reports the call
     * as supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgCenterContract.View view;

    /**
     * Leaves activity null, so an instance built this way queues no requests and hands a null
     * activity to MsgCenterAPI.
     */
    public MsgCenterPresenter(MsgCenterContract.View view) {
        this.view = view;
    }

    private IMyActivity activity;

    /**
     * The constructor under which the network methods actually queue work; view stays null.
     */
    public MsgCenterPresenter(IMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {

    }

    /**
     * <br> business: 获取消息列表
     * <br> class   : MsgCenterPresenter
     * <br> method  : getMsgList
     * <br> params  : [onCommonListener, curPage, pageSize, effect]
     * <br> return  : void
     */
    @Override
    public void getMsgList(HttpGroup.OnCommonListener onCommonListener, String curPage, String pageSize, int effect) {
        // The id and the class array name this method to PatchProxy; the int is boxed to match
        // Integer.TYPE in that array.
        if (PatchProxy.proxy(new Object[]{onCommonListener, curPage, pageSize, new Integer(effect)}, this, changeQuickRedirect, false, 7393, new Class[]{HttpGroup.OnCommonListener.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Unlike reckonBombMsgDialog, this list request notifies the user and reports network
        // errors. It also keeps a local file cache for FeatureSwitch.OFFLINE_DATA_CACHE_TIME
        // rather than a permanent cache.
        httpSetting.setNotifyUser(true);
        httpSetting.setFunctionId("one.queryAllMsgs");
        httpSetting.setEffect(effect);
        httpSetting.setForeverCache(false);
        httpSetting.setListener(onCommonListener);
        httpSetting.setNetError(true);

        httpSetting.setLocalFileCache(true);
        httpSetting.setLocalFileCacheTime(FeatureSwitch.OFFLINE_DATA_CACHE_TIME);
        // curPage and pageSize go into the body unchanged as strings, so "1" and "20" become page
        // "1" and pageSize "20".
        httpSetting.setJsonParams(new MsgCenterRequest().getjson(curPage, pageSize));
        // With a null activity nothing is queued and the listener is never called.
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }


    }

    /**
     * <br> business:  查看易爆箱消息
     * <br> class   : MsgCenterPresenter
     * <br> method  : seeBombMsgDialog
     * <br> params  : [onCommonListener, msgId]
     * <br> return  : void
     */

    @Override
    public void seeBombMsgDialog(HttpGroup.OnCommonListener onCommonListener, int msgId) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, new Integer(msgId)}, this, changeQuickRedirect, false, 7394, new Class[]{HttpGroup.OnCommonListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the id and the current activity are handed to MsgCenterAPI; under the view
        // constructor that activity is null.
        MsgCenterAPI.goSeeBombBoxMsg(activity, msgId);


    }

    /**
     * <br> business: 查看易爆箱消息
     * <br> class   : MsgCenterPresenter
     * <br> method  : seeBombMsgDialog
     * <br> params  : [onCommonListener, jumpData]
     * <br> return  : void
     */

    @Override
    public void seeBombMsgDialog(HttpGroup.OnCommonListener onCommonListener, JumpData jumpData) {
        if (PatchProxy.proxy(new Object[]{onCommonListener, jumpData}, this, changeQuickRedirect, false, 7395, new Class[]{HttpGroup.OnCommonListener.class, JumpData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null jumpData returns here, before getMsgId could be called on it.
        if (jumpData == null) {
            return;
        }

        MsgCenterAPI.goSeeBombBoxMsg(activity, jumpData.getMsgId());

    }

    /**
     * <br> business: 查看易爆箱消息log
     * <br> class   : MsgCenterPresenter
     * <br> method  : reckonBombMsgDialog
     * <br> params  : [onCommonListener, jumpData]
     * <br> return  : void
     */


    @Override
    public void reckonBombMsgDialog(HttpGroup.OnCommonListener onCommonListener, JumpData jumpData) {

        if (PatchProxy.proxy(new Object[]{onCommonListener, jumpData}, this, changeQuickRedirect, false, 7396, new Class[]{HttpGroup.OnCommonListener.class, JumpData.class}, Void.TYPE).isSupported) {
            return;
        }

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // Runs silently, with no user notice, no toast and no network-error report, so a failed
        // log call leaves the screen as it is.
        httpSetting.setNotifyUser(false);
        httpSetting.setFunctionId("one.reckonBombBoxMsg");
        httpSetting.setEffect(0);
        httpSetting.setForeverCache(false);
        httpSetting.setShowToast(false);
        httpSetting.setListener(onCommonListener);
        httpSetting.setNetError(false);
        // A null jumpData still reaches ReckonMsgBoxRequest, whose catch returns a body without
        // msgId, and the request is queued anyway.
        httpSetting.setJsonParams(new ReckonMsgBoxRequest().getjson(jumpData));
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }


    }
}
