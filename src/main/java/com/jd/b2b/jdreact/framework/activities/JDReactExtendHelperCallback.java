/*
 * Supplies the callback the React helper calls into. Most hooks do nothing or return fixed
 * defaults such as false, 0, an empty string or null. Only two hooks do real work: one shows an
 * error dialog tied to the activity passed at construction, the other builds a new HTTP settings
 * object. Methods guarded by PatchProxy first ask the proxy and, when it reports the call as
 * supported, stop there or return its result.
 */
package com.jd.b2b.jdreact.framework.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.lib.ui.dialog.DialogUtil;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JDReactExtendHelperCallback implements JDReactHelper.JDReactHelperCallback {
    /**
     * Static and null until assigned elsewhere; every PatchProxy.proxy call in this class receives
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog and its finish button both use this, so it must still be a live activity when
     * showErrorRetryView runs.
     */
    private Activity activity;

    public JDReactExtendHelperCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Activity getCurrentMyActivity() {
        // Returns null rather than the stored activity, so callers get no activity from this hook.
        return null;
    }

    @Override
    public void showLongToast(String str) {

    }

    @Override
    public void showShortToast(String str) {

    }

    @Override
    public void jumptoWebPage(Context context, String str, Intent intent) {

    }

    @Override
    public void jumpWithOpenapp(String url, Context activity) {

    }

    @Override
    public void sendCommonData(String eventname, String params) {

    }

    @Override
    public void postException(Exception e, ArrayMap errInfos) {

    }

    @Override
    public void postException(Throwable excetion) {

    }

    @Override
    public void postException(String exception) {

    }

    @Override
    public void showErrorRetryView(final View.OnClickListener onClickListener, ViewGroup rootView) {
        // A supported proxy result skips the dialog entirely.
        if (PatchProxy.proxy(new Object[]{onClickListener, rootView}, this, changeQuickRedirect, false, 5049, new Class[]{View.OnClickListener.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        // The first button forwards to the caller's retry listener and the second closes the host
        // activity; the message tells the user the upgrade failed.
        DialogUtil.showTwoBtnDialog(activity,
                "升级失败，请重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5050, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null retry listener is allowed, and the first button then does nothing
                        // here.
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5051, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Finishing the stored activity abandons the whole screen rather than only
                        // dismissing the dialog.
                        activity.finish();
                    }
                });
    }

    @Override
    public int getCacheMode(String key) {
        return 0;
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public int getType(String key) {
        return 0;
    }

    @Override
    public int getSpace(String key) {
        return 0;
    }

    @Override
    public int getEffect(String key) {
        return 0;
    }

    @Override
    public String getUnableAnimationKey() {
        return "";
    }

    @Override
    public boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback loginCallback) {
        return false;
    }

    @Override
    public String getVirtualHost(String src) {
        return "";
    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent, Context context) {
    }

    @Override
    public String[] getLocation() {
        // Yields a length-two array whose entries are both null, not real coordinates.
        return new String[2];
    }

    @Override
    public LocationHelper getLocationHelper() {
        return null;
    }

    @Override
    public JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting() {
        // When the proxy reports the call as supported, its result is cast and returned in place
        // of a new settings object.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5048, new Class[0], JDReactHttpSetting.AbstractJDReactHttpSetting.class);
        if (result.isSupported) {
            return (JDReactHttpSetting.AbstractJDReactHttpSetting) result.result;
        }
        // A fresh instance is built on every call with no caching, so callers should not expect
        // one shared object.
        return new JDReactExtendHttpSetting();
    }
}
