/*
 * Four outcomes of a voice press, passed to ILibXFListener.onBackResult along with the result
 * text.
 */
package com.jd.b2b.libxunfei.utils;

import com.meituan.robust.ChangeQuickRedirect;

public enum  BackResultEnum {
    BACKRESULT_LONGCLICK_RESULT,//点住后看到语音结果
    BACKRESULT_LONGCLICK_NULL,//点住后没看到语音结果
    BACKRESULT_CANCLE,//语音被取消
    BACKRESULT_QUICKCLICK;//快速点击

    public static ChangeQuickRedirect changeQuickRedirect;
}
