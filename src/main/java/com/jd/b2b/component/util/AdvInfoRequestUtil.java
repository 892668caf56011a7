/*
 * Sends an asynchronous "one.queryAdvInfo" request for the advertising info of one module and
 * delivers the response to the caller's listener instead of returning it.
 */
package com.jd.b2b.component.util;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdvInfoRequestUtil {

    public static final int ADV_MODULE_ID_SEARCH = 1;//搜索
    public static final int ADV_MODULE_ID_ORDER = 2;//订单
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void queryAdvInfo(HttpGroup.OnCommonListener listener, IMyActivity iMyActivity, int moduleId) {
        // When PatchProxy reports the call as supported, that handling replaces the whole body and
        // no request is built or queued.
        if (PatchProxy.proxy(new Object[]{listener, iMyActivity, new Integer(moduleId)}, null, changeQuickRedirect, true, 1842, new Class[]{HttpGroup.OnCommonListener.class, IMyActivity.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The net-error, notify-user and forever-cache flags are all off and effect is 0; moduleId
        // travels as a JSON parameter, and the filled setting is then added to the activity's
        // asynchronous pool.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(false);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setFunctionId("one.queryAdvInfo");
        httpSetting.setListener(listener);
        httpSetting.setForeverCache(false);
        httpSetting.putJsonParam("moduleId", moduleId);
        iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

}
