package com.jd.lib.icssdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jd.b2b.host.AppHost;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jd.cdyjy.jimcore.ics.IpcTransferObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smileys that the app loads as it starts reach the chat's page, which shows their pictures in messages. */
@RunWith(RobolectricTestRunner.class)
public class SmileyJobTest {

    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chatPageGetsTheSmileyPictures() throws Exception {
        AppHost.chat();
        for (int i = 0; i < 100 && (AppIcs.mSmileyMap == null || !AppIcs.mSmileyMap.containsKey("#E-j01")); i++) {
            Thread.sleep(50);
        }
        IpcTransferObject entry = new IpcTransferObject();
        entry.pin = "shopowner01";
        Bundle bundle = new Bundle();
        bundle.putParcelable("mIpcTransferObject", entry);
        ActivityChatList list = Robolectric.buildActivity(ActivityChatList.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        WebView page = web(list.getWindow().getDecorView());
        // the list page has loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String pushed = "";
        for (int i = 0; i < 50 && !pushed.contains("buildIconMap") && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            pushed = String.valueOf(shadowOf(page).getLastLoadedUrl());
        }
        assertTrue(pushed, pushed.contains("#E-j01") && pushed.contains("smiley/jd_ics_sdk_j01.gif"));
        ShadowLooper.idleMainLooper();
    }
}
