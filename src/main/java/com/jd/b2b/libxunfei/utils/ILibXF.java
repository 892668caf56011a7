/*
 * Services the host app supplies to the library: an app id, a Context, logging and toast display.
 */
package com.jd.b2b.libxunfei.utils;

import android.content.Context;

public interface ILibXF {
    /**
     * 应用中获取appid
     */
    public String getAppid();
    public Context getContext();
    public void log(String tag, String msg);
    public void showToast(String msg);
}
