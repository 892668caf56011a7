package com.jd.b2b.component.util.image.listener;

/** Told whether an image load into a view succeeded. */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
