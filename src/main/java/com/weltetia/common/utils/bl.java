package com.weltetia.common.utils;

import android.graphics.Bitmap;

import com.weltetia.common.utils.a.b;

/** Hears how an image load goes (short name kept from its callers). */
public interface bl {
    void onStart(b task);

    void onSuccess(b task, Bitmap bitmap);

    void onError(b task);

    void onProgress(b task, int total, int progress);
}
