/*
 * One shared instance holds one listener, so whichever screen last called
 * setonRequestPermissionsListener receives the callbacks. Nothing here clears the listener. Only
 * the already-granted path calls the listener; onRequestPermissionsFailured is never called within
 * this class. Results of real requests reach the fragment's or activity's
 * onRequestPermissionsResult instead.
 */
package com.jd.lib.icssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions of the chat's voice, camera and album.
 */
public class PermissionsUtil {
    private static final PermissionsUtil sInstance = new PermissionsUtil();
    private OnRequestPermissionsListener mListener;

    public interface OnRequestPermissionsListener {
        void onRequestPermissionsSuccess();

        void onRequestPermissionsFailured();
    }

    public static PermissionsUtil getInstance() {
        return sInstance;
    }

    /**
     * True from Android 6.0 (API 23), where permissions are requested at run time.
     */
    public boolean isMNC() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode, Fragment fragment) {
        requestPermissions(activity, new String[]{permission}, requestCode, fragment);
    }

    /**
     * When every permission is held already the listener hears success at once; else the request
     * goes through the fragment, so that its onRequestPermissionsResult gets the answer.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode, Fragment fragment) {
        boolean all = true;
        for (String p : permissions) {
            // With &= every permission is still checked after one fails; the result is true only
            // if all are granted, and an empty array counts as all granted.
            all &= hasPermission(activity, p);
        }
        if (all) {
            if (mListener != null) {
                mListener.onRequestPermissionsSuccess();
            }
        } else if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void setonRequestPermissionsListener(OnRequestPermissionsListener listener) {
        mListener = listener;
    }

    /**
     * True as soon as any one permission should show a rationale; false for an empty array.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }
}
