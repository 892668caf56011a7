package com.jd.b2b.jdreact;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.jd.b2b.jdreact.client.JDReactMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The React page that the app's "react" jumps open shows its module, and Back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ReactPageJobTest {
    @Test
    public void reactPageShowsItsModuleAndBackLeaves() {
        JDReactMainActivity page = Robolectric.buildActivity(JDReactMainActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("JDReactXZ", root.getJSModuleName());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
