package com.jd.b2b.activity;

import com.jd.b2b.frame.MyActivity;

/**
 * Base of the CMS home screens: a screen that can reload its content on request.
 */
public abstract class HomeBasicActivity extends MyActivity {

    /** Reloads the screen's content. */
    public abstract void onRefresh();
}
