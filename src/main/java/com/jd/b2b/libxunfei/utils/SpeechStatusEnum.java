package com.jd.b2b.libxunfei.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Speech engine phases. Per the notes, each phase blocks either recording or page actions.
 */
public enum  SpeechStatusEnum {
    SPEECH_STATUS_NOSPEECH,//正在初始化语音引擎 不允许录音
    SPEECH_STATUS_STARTSPEECH,//正在输入语音 不允许进行页面操作
    SPEECH_STATUS_CANCLE,//语音取消 不允许进行页面操作
    SPEECH_STATUS_ENDSPEECH;//录音结束 准备请求网络 不允许进行页面操作

    public static ChangeQuickRedirect changeQuickRedirect;
}
