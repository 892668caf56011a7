/*
 * Launches the SDK's screens with explicit Intents. Every launcher copies a non-null Bundle into
 * the "bundle" extra and omits the extra when the Bundle is null, so target screens must handle
 * its absence. Methods taking an Activity start from it, and the three that take a request code
 * use startActivityForResult so the outcome comes back to that Activity. Methods taking a plain
 * Context set FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
 * outside an Activity. showJdAppActivityWeb instead packs a URL into a URLParamMap wrapped in
 * SerializableContainer.
 */
package com.jd.lib.icssdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.activity.ActivityCameraPreview;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;
import com.jd.lib.icssdk.ui.activity.ActivityImagePreview;
import com.jd.lib.icssdk.ui.activity.ActivityImageSelect;
import com.jd.lib.icssdk.ui.activity.ActivityPictureGallery;
import com.jd.lib.icssdk.ui.activity.ActivitySetting;
import com.jd.lib.icssdk.ui.activity.ActivityWebView;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;

import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * 负责所有界面跳转的Helper类
 */

public class UIHelper {

    /**
     * Simple class name used as the tag for every entry, exit and error log line below.
     */
    private static final String TAG = UIHelper.class.getSimpleName();

    /**
     * show chat
     *
     * @param context
     * @param bundle
     */
    public static void showChat(Context context, Bundle bundle) {
        LogUtils.d(TAG, "showICS() ------>");
        // No new-task flag is set, so the context should be an Activity; Android rejects a start
        // like this from a Service or application context.
        Intent intent = new Intent(context, ActivityChatting.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }

        // startActivity returns at once, so the exit log only means the launch was requested, not
        // that the screen is showing.
        context.startActivity(intent);
        LogUtils.d(TAG, " showICS()<------");
    }

    /**
     * show chat in a new task, usable from a non-activity context
     *
     * @param context
     * @param bundle
     */
    public static void showChatFromService(Context context, Bundle bundle) {
        LogUtils.d(TAG, "showChatFromService() ------>");
        Intent intent = new Intent(context, ActivityChatting.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // setFlags replaces all flags, but the new Intent has none, so this simply adds the
        // new-task flag that lets a Service or application context start the chat.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtils.d(TAG, " showChatFromService()<------");
    }

    /**
     * show chat list activity
     *
     * @param activity
     * @param bundle
     */
    public static void showChatList(Activity activity, Bundle bundle) {
        LogUtils.d(TAG, "------ showChatList() ------>");
        Intent chatList = new Intent(activity, ActivityChatList.class);
        if (bundle != null) {
            chatList.putExtra("bundle", bundle);
        }

        activity.startActivity(chatList);
        LogUtils.d(TAG, "<------ showChatList() ------");
    }

    /**
     * show chat list in a new task, usable from a non-activity context
     *
     * @param context
     * @param bundle
     */
    public static void showChatListFromService(Context context, Bundle bundle) {
        LogUtils.d(TAG, "------ showChatList() ------>");
        Intent chatList = new Intent(context, ActivityChatList.class);
        // Added with addFlags here; on a fresh Intent the effect equals setFlags, and it is what
        // makes a non-Activity context acceptable.
        chatList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            chatList.putExtra("bundle", bundle);
        }

        context.startActivity(chatList);
        LogUtils.d(TAG, "<------ showChatList() ------");
    }

    /**
     * show message setting ui
     *
     * @param context
     * @param bundle
     */
    public static void showSetting(Context context, Bundle bundle) {
        LogUtils.d(TAG, "------ showSetting() ------>");
        Intent intent = new Intent(context, ActivitySetting.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Set unconditionally, so the settings screen can be opened from any Context, Activity or
        // not.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        LogUtils.d(TAG, "<------ showSetting() ------");
    }

    /**
     * show img select view
     *
     * @param activity
     * @param bundle
     * @param requestCode
     */
    public static void showImageSelect(Activity activity, Bundle bundle, int requestCode) {
        LogUtils.d(TAG, "------ showImageSelect() ------>");
        Intent intent = new Intent(activity, ActivityImageSelect.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // requestCode is handed back to the calling Activity's onActivityResult, so callers tell
        // this picker's result apart by it; a negative code, such as -1, means no result is
        // delivered at all.
        activity.startActivityForResult(intent, requestCode);
        LogUtils.d(TAG, "<------ showImageSelect() ------");
    }

    /**
     * show picture view
     *
     * @param activity
     * @param bundle
     * @param requestCode
     */
    public static void showPic(Activity activity, Bundle bundle, int requestCode) {
        LogUtils.d(TAG, "------ showPic() ------>");
        Intent intent = new Intent(activity, ActivityPictureGallery.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Same result handling as showImageSelect: the caller matches requestCode in
        // onActivityResult.
        activity.startActivityForResult(intent, requestCode);
        LogUtils.d(TAG, "<------ showPic() ------");
    }

    /**
     * show camera preview view
     *
     * @param activity
     * @param bundle
     * @param requestCode
     */
    public static void showCameraView(Activity activity, Bundle bundle, int requestCode) {
        LogUtils.d(TAG, "------ showCameraView() ------>");
        Intent intent = new Intent(activity, ActivityCameraPreview.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Same result handling as showImageSelect, keyed by the caller's requestCode.
        activity.startActivityForResult(intent, requestCode);
        LogUtils.d(TAG, "<------ showCameraView() ------");
    }

    /**
     * show image preview view
     *
     * @param activity
     * @param bundle
     */
    public static void showImagePriview(Activity activity, Bundle bundle) {
        LogUtils.d(TAG, "------ showImagePriview() ------>");
        Intent intent = new Intent(activity, ActivityImagePreview.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Plain startActivity, so no result returns to the caller.
        activity.startActivity(intent);
        LogUtils.d(TAG, "<------ showImagePriview() ------");
    }

    /**
     * show web view
     *
     * @param activity
     * @param bundle
     */
    public static void showWebView(Activity activity, Bundle bundle) {
        LogUtils.d(TAG, "------ showWebView() ------>");
        Intent intent = new Intent(activity, ActivityWebView.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
        LogUtils.d(TAG, "<------ showWebView() ------");
    }

    public static void showJdAppActivityWeb(Activity activity, String url) {
        LogUtils.i(TAG, "------ showJdAppActivityWeb() ------>");
        LogUtils.i(TAG, "------ showJdAppActivityWeb() ,url=" + url);
        // Checked before anything is built: a null or finishing Activity is only logged, and the
        // method returns without building a bundle or showing a toast.
        if (activity == null || activity.isFinishing()) {
            LogUtils.e(TAG, "<------ showJdAppActivityWeb() ------ activity is null");
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // The URL is stored under key "to" in a URLParamMap, wrapped in a
            // SerializableContainer and put under "urlParamMap", so a reader gets it back via
            // getSerializable("urlParamMap"), then getMap(), then the "to" entry.
            URLParamMap params = new URLParamMap();
            params.put("to", url);
            SerializableContainer sc = new SerializableContainer();
            sc.setMap(params);
            bundle.putSerializable("urlParamMap", sc);
            if (activity != null && !activity.isFinishing()) {
                LogUtils.i(TAG, "------ showJdAppActivityWeb() ------,bundle=" + bundle.toString());
                StringBuilder sb = new StringBuilder();
                sb.append("------ showJdAppActivityWeb() ------,bundle=")
                        .append(bundle.toString());
            }
        } catch (Exception e) {
            // Any exception while assembling the bundle is logged, then reported to the user as a
            // short toast with the deeplink_failure string.
            LogUtils.e(TAG, e.toString());
            // The toast attempt has its own catch, so a failure there, such as a missing resource,
            // is only logged and no exception escapes this method.
            try {
                if (activity != null) {
                    ToastUtil.showShortToast(activity.getApplicationContext().getString(R.string.deeplink_failure));
                } else {
                    LogUtils.e(TAG, "------ showJdAppActivityWeb(),Exception ------ activity is null");
                }

            } catch (Exception e1) {
                LogUtils.e(TAG, "------ showJdAppActivityWeb(),Exception,Exception ------ cautch exception:", e1);
            }
        }
        LogUtils.i(TAG, "<------ showJdAppActivityWeb() ------");
    }
}
