package com.weltetia.common.frame;

import android.app.Activity;
import android.os.Handler;

/** The main frame (tab host) as the shared code sees it. */
public interface IMainActivity {
    Handler getHandler();

    Activity getThisActivity();

    IMyActivity getCurrentMyActivity();

    void validateCartIcon();

    void validateNewIcon();

    void validateJdStoryNewIcon(boolean isMore);
}
