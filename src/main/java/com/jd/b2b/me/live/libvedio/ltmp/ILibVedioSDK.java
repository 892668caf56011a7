/*
 * Callback contract the host implements so the video library can get an app id, show toasts and
 * open a two-button dialog with a caller-supplied listener.
 */
package com.jd.b2b.me.live.libvedio.ltmp;

import android.app.Activity;
import android.view.View;

public interface ILibVedioSDK {

    /**
     * 获取SDK的appId
     */
    String getAppId();

     void showToast(String toast);
     void showTwoBtn(Activity activity , String title, String content, View.OnClickListener onClickListener);
}
