package com.jd.libpush.manager;

import android.content.Context;
import android.content.Intent;

/**
 * What the app gives the push module: the screen that a push message's payload opens.
 */
public interface IPushListener {
    Intent getPushIntent(Context context, String payload);
}
