package com.jd.b2b.me.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dump() throws Exception {
        AppHost.backend();
        android.app.Activity a = Robolectric.buildActivity(com.jd.b2b.app.DebugMainActivity.class, new Intent()).create().get();
        print(a.getWindow().getDecorView(), "");
    }

    static void print(View v, String in) {
        System.out.println(in + v.getClass().getSimpleName() + " " + v.getId());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), in + "  ");
    }
}
