/*
 * Display states of the voice tip area: initial, cancelled, showing a result, voice control
 * guidance, or loading.
 */
package com.jd.b2b.libxunfei.utils;

import com.meituan.robust.ChangeQuickRedirect;

public enum  ViewTipsStatusEnum {
    VIEW_TIPS_STATUS_INIT,//初始状态
    VIEW_TIPS_STATUS_CANCLE,//语音取消
    VIEW_TIPS_STATUS_RESULT,//语音结果
    VIEW_TIPS_STATUS_NOVICE,//语音控制
    VIEW_TIPS_STATUS_LOADING;//loading

    public static ChangeQuickRedirect changeQuickRedirect;
}
