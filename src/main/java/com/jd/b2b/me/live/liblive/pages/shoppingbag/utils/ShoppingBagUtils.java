/*
 * Posts a 200 ms delayed task on the UI thread that asks the fragment's host live activity to show
 * its floating video view. The landscape activity type is checked first, then the portrait one;
 * any other host is ignored.
 */
package com.jd.b2b.me.live.liblive.pages.shoppingbag.utils;

import android.support.v4.app.Fragment;

import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayActivity;
import com.jd.b2b.me.live.liblive.pages.livepage.LivePlayLandActivity;
import com.jd.newchannel.core.config.AppConfig;

public class ShoppingBagUtils {

    public static void showFloatWindow(final Fragment shoppingbagFragment) {
        AppConfig.postDelayOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the task runs, not when it is posted; if the
                // fragment is detached by then, getActivity() returns null, both instanceof checks
                // fail, and nothing happens.
                if(shoppingbagFragment.getActivity() instanceof LivePlayLandActivity) {
                    ((LivePlayLandActivity)shoppingbagFragment.getActivity()).showFloatVedioview();
                }else if(shoppingbagFragment.getActivity() instanceof LivePlayActivity) {
                    ((LivePlayActivity)shoppingbagFragment.getActivity()).showFloatVedioview();
                }
            }
        },200L);
    }
}
