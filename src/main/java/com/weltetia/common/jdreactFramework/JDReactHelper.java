package com.weltetia.common.jdreactFramework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;

/**
 * The React framework's entry: the host app's callbacks it works through.
 */
public class JDReactHelper {

    /** What the host app does for the React pages: toasts, jumps, errors, login, caching and HTTP settings. */
    public interface JDReactHelperCallback {
        boolean isDebug();

        Activity getCurrentMyActivity();

        void showLongToast(String str);

        void showShortToast(String str);

        void jumptoWebPage(Context context, String str, Intent intent);

        void jumpWithOpenapp(String url, Context activity);

        void sendCommonData(String eventname, String params);

        void postException(Exception e, ArrayMap errInfos);

        void postException(Throwable excetion);

        void postException(String exception);

        void showErrorRetryView(View.OnClickListener onClickListener, ViewGroup rootView);

        int getCacheMode(String key);

        boolean isBeta();

        int getType(String key);

        int getSpace(String key);

        int getEffect(String key);

        String getUnableAnimationKey();

        boolean launchLogin(Context context, JDReactLoginCallback loginCallback);

        String getVirtualHost(String src);

        void startActivityInFrameWithNoNavigation(Intent intent, Context context);

        String[] getLocation();

        LocationHelper getLocationHelper();

        JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting();
    }

    /** Told when a login that a React page asked for is over. */
    public interface JDReactLoginCallback {
    }
}
