/*
 * A bare FrameLayout subclass that only passes the context to its parent and adds no drawing,
 * layout or state of its own.
 */
package com.jd.b2b.me.vip.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class LevelChangeAniView extends FrameLayout {

    public LevelChangeAniView(@NonNull Context context) {
        super(context);
    }
}
