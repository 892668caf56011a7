/*
 * The contract the shared code uses to reach whichever base activity is current: lifecycle
 * listeners, posting work, starting activities, the HTTP pools, preferences and app-level
 * navigation such as login and logout.
 */
package com.weltetia.common.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.weltetia.common.utils.HttpGroup;

import java.util.HashMap;

/** What the shared code needs from the app's base activities (MyActivity, CompatibleBaseActivity ...). */
public interface IMyActivity {
    /**
     * Each add has a remove below for the same listener type.
     */
    void addDestroyListener(IDestroyListener listener);

    void addResumeListener(IResumeListener listener);

    void addPauseListener(IPauseListener listener);

    void removeDestroyListener(IDestroyListener listener);

    void removeResumeListener(IResumeListener listener);

    void removePauseListener(IPauseListener listener);

    void post(Runnable runnable);

    /**
     * Delay in milliseconds, as an int.
     */
    void post(Runnable runnable, int delayMillis);

    void onShowModal();

    void onHideModal();

    void startActivityInFrame(Intent intent);

    void startActivityInFrameWithNoNavigation(Intent intent);

    void startActivityNoException(Intent intent);

    void startActivityForResultNoException(Intent intent, int requestCode);

    /**
     * Unlike the other start methods, takes the activity to start from.
     */
    void startActivityForResultNoExceptionStatic(Activity activity, Intent intent, int requestCode);

    Activity getThisActivity();

    void finish();

    Handler getHandler();

    HttpGroup getHttpGroupaAsynPool();

    HttpGroup getHttpGroupaAsynPool(int type);

    String getStringFromPreference(String key);

    void putBooleanToPreference(String key, Boolean value);

    String getJDPVId();

    /**
     * Takes the HttpGroup request that led to the login, with two flags passed through to the
     * implementer.
     */
    void gotoLoginActivity(HttpGroup.HttpRequest request, boolean needJumpToOriginUI, boolean fromFinishActivity);

    void openActivity(String target, String targetType, String h5Link, HashMap<String, String> params, boolean isF, String sonMessage);

    boolean onHttpError();

    void logout();

    void gotoAuthentication();

    void gotoMeActivity();

    void gotoMyshopFromResponse();

    void popAuthDeleteDialog();
}
