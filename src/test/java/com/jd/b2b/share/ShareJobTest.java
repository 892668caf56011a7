/*
 * Sends a page share to a chat through ShareUtil and checks both directions: the request recorded
 * in WXAPIFactory's sent list, and the answer that comes back through WXEntryActivity to the
 * callback. The API instance cached in WeixinUtil's static wxApi field is cleared by reflection
 * before and after, so the share builds a fresh one and later tests don't inherit it.
 */
package com.jd.b2b.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jd.b2b.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Sharing a page to a WeChat chat: the card goes out and WeChat's answer reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void aPageSharedToAChatIsSentAndReportedComplete() throws Exception {
        // The field is private, hence the reflection. Setting it to null on a static field needs
        // no instance.
        Field api = WeixinUtil.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(null, null);
        final List<String> results = new ArrayList<>();
        ShareInfo info = new ShareInfo();
        info.setTitle("Fresh milk");
        info.setUrl("http://shop.example/item?id=7");
        ShareUtil.sendShare(info, "Wxfriends", new ShareUtil.CallbackListener() {
            @Override
            public void onComplete(Object o) {
                results.add("complete " + o);
            }

            @Override
            public void onError(String errorMessage) {
                results.add("error " + errorMessage);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // Runs the work the share posted, so the request is recorded before it is read.
        ShadowLooper.idleMainLooper();

        SendMessageToWX.Req sent = WXAPIFactory.sent().get(WXAPIFactory.sent().size() - 1);
        // The "Wxfriends" channel sends with scene 0.
        assertEquals(0, sent.scene);
        assertEquals("Fresh milk", sent.message.title);
        // The shared URL keeps the page's own query and gets the resourceType parameter appended
        // with "&".
        assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.startsWith("http://shop.example/item?id=7&resourceType=jdapp_share"));
        // A thumbnail is attached even though the ShareInfo was given no image.
        assertTrue(sent.message.thumbData.length > 0);

        // The answer arrives as an activity start on the application, which the test builds
        // itself.
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Creating the entry activity alone delivers the answer. The callback then holds exactly
        // one "complete weixin", and the activity is finishing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertEquals("[complete weixin]", results.toString());
        assertTrue(entry.isFinishing());
        // Cleared again, so no later test picks up this test's instance.
        api.set(null, null);
    }
}
