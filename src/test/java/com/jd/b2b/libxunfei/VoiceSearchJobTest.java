/*
 * Tests voice search on the search screen: holding the talk view starts listening, and releasing
 * it turns the recognized words into a goods search whose parameters are checked. In the first
 * test the home screen turns on the feature switch read from the server; the second sets the
 * switch itself, takes XFHelper's private recognizer listener by reflection and feeds it two
 * partial results. FeatureSwitch.SEARCH_SPEECH_SWITCH is a static field that outlives a test, so
 * both tests set it at their start and tearDown resets it.
 */
package com.jd.b2b.libxunfei;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.jd.b2b.R;
import com.jd.b2b.activity.SearchActivity;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.libxunfei.xfhelper.XFHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** With the server's voice switch on, holding the talk button and saying a word searches the goods for it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchJobTest {
    @After
    public void tearDown() {
        // The switch is static and survives into the next test, so it is turned off again after
        // each one.
        FeatureSwitch.SEARCH_SPEECH_SWITCH = false;
    }

    @Test
    public void spokenWordIsSearched() throws Exception {
        // Turned off first, so the assertion after the home screen proves that screen switched it
        // on.
        FeatureSwitch.SEARCH_SPEECH_SWITCH = false;
        AppHost.start(HomeActivity.class.getName(), ""); // the home screen reads the server's switches
        assertTrue(FeatureSwitch.SEARCH_SPEECH_SWITCH);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View talk = search.findViewById(R.id.touchtalkview);

        // ACTION_DOWN on the talk view starts listening and brings up the cancel tip, which means
        // slide the finger up to cancel the search.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // while it is held, the tip tells how to cancel
        TextView tip = search.findViewById(R.id.text_libxf_canclesearch);
        assertTrue(tip.isShown() && "手指上滑，取消搜索".equals(tip.getText().toString()));
        // The phrase is handed to the recognizer before release, so it becomes the result once
        // listening stops.
        SpeechRecognizer.speak("矿泉水");
        Thread.sleep(1200); // held a little over the shortest speech the helper accepts
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by 1.5 s of its clock lets the recognition result be posted
        // and the search screen started.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent results = Shadows.shadowOf(search).getNextStartedActivity();
        assertNotNull(results);
        // The started screen carries page 1, page size 10 and the recognized phrase as its keyword
        // in toParams.
        assertEquals("page=1,pagesize=10,keyWord=矿泉水", results.getStringExtra("toParams"));
    }

    @Test
    public void wordsOfTheFinalResultEndTheSearch() throws Exception {
        // Set directly, since this test skips the home screen that reads the switch from the
        // server.
        FeatureSwitch.SEARCH_SPEECH_SWITCH = true;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View talk = search.findViewById(R.id.touchtalkview);
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1200);
        // The private listener is read from the singleton before the voice is cancelled, so the
        // test can still call it after the engine has stopped.
        Field field = XFHelper.class.getDeclaredField("mRecognizerListener");
        field.setAccessible(true);
        RecognizerListener engine = (RecognizerListener) field.get(XFHelper.getInstance());
        XFHelper.getInstance().cancleVoice(); // the test speaks for the engine from here on
        // Release comes after the cancel, so the only results the screen gets are the two passed
        // by hand below.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // as the engine does, the final result carries the last words
        engine.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"矿泉\"}]}]}"), false);
        // Only this second result is flagged as last, both by its "ls" field and by the isLast
        // argument; the expected keyword shows the two results' words joined in order, first one
        // plus second one giving the full phrase.
        engine.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"水\"}]}]}"), true);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent results = Shadows.shadowOf(search).getNextStartedActivity();
        assertNotNull(results);
        assertEquals("page=1,pagesize=10,keyWord=矿泉水", results.getStringExtra("toParams"));
    }
}
