/*
 * Robolectric tests that start the chat host with AppHost.chat(), wait on the app's static smiley
 * collections, and then check that the smileys reach two pages. The first test finds the WebView
 * in the chat list page and reports the page as loaded. It then runs main-looper tasks until the
 * page is handed a buildIconMap URL that carries a smiley code and its picture path. The second
 * test opens the chat page's smiley panel, lays the window out so the grid has cells, and taps a
 * cell. It then checks the text, the picture span and the cursor in the input box.
 */
package com.jd.lib.icssdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jd.cdyjy.jimcore.ics.IpcTransferObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smileys that the app loads as it starts reach the chat's page, which shows their pictures in messages. */
@RunWith(RobolectricTestRunner.class)
public class SmileyJobTest {

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none; a view that is not a ViewGroup skips the loop because the loop condition
     * checks its type first.
     */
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
        // Smileys load off the test thread, so this polls up to 100 times at 50 ms (about 5 s); if
        // the key never shows up the loop just ends and the assertion below reports the failure.
        for (int i = 0; i < 100 && (AppIcs.mSmileyMap == null || !AppIcs.mSmileyMap.containsKey("#E-j01")); i++) {
            Thread.sleep(50);
        }
        // The list page reads this transfer object from the intent's "bundle" extra, under the key
        // "mIpcTransferObject".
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
        // Runs at most 50 queued main-looper tasks one at a time, and stops early once the last
        // loaded URL names buildIconMap or the looper has nothing left; pushed is refreshed after
        // each task, so the assertion message shows the last URL seen.
        for (int i = 0; i < 50 && !pushed.contains("buildIconMap") && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            pushed = String.valueOf(shadowOf(page).getLastLoadedUrl());
        }
        assertTrue(pushed, pushed.contains("#E-j01") && pushed.contains("smiley/jd_ics_sdk_j01.gif"));
        // Drains any tasks still queued so none of them run into the next test.
        ShadowLooper.idleMainLooper();
    }

    /** The smileys that the app ships fill the chat bar's smiley panel, and a tap on one puts its picture in the message. */
    @Test
    public void smileyPanelPutsASmileyInTheMessage() throws Exception {
        AppHost.chat();
        // Waits, as above, until at least three smileys are loaded, since the panel below is
        // expected to hold three.
        for (int i = 0; i < 100 && (AppIcs.mArrayListSmiley == null || AppIcs.mArrayListSmiley.size() < 3); i++) {
            Thread.sleep(50);
        }
        ActivityChatting chat = ChatJobsTest.openChat().get();
        chat.findViewById(R.id.smileyButton).performClick();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.smileyPager);
        // Three smileys and a delete key fit on one page, so the pager has exactly one.
        assertEquals(1, pager.getAdapter().getCount());
        View root = chat.getWindow().getDecorView();
        // Without a measure and layout pass the pager creates no page views and the grid has no
        // child cells, so getChildAt(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount()); // three smileys and the delete key
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CharSequence typed = ((TextView) chat.findViewById(R.id.inputBox)).getText();
        assertEquals("#E-s01", typed.toString());
        // A single ImageSpan must cover the code, so the message shows the picture and not the raw
        // text.
        assertEquals(1, ((Spanned) typed).getSpans(0, typed.length(), ImageSpan.class).length);
        // over a selection, the smiley takes its place and the cursor stands right after it
        EditText input = (EditText) chat.findViewById(R.id.inputBox);
        input.setText("abcd");
        // Selects "bc" in "abcd"; the six-character code replaces it, giving "a#E-s01d", and the
        // cursor lands at 1 + 6 = 7.
        input.setSelection(1, 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("a#E-s01d", input.getText().toString());
        assertEquals(7, input.getSelectionStart());
    }
}
