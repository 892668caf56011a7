package com.jd.lib.icssdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

/**
 * The background of the chat's title bar.
 */
public class ActionBarDrawable extends ColorDrawable {
    public ActionBarDrawable(Context context) {
        super(0xFFE4393C);
    }
}
