/*
 * Callbacks TouchTalkView raises when a press starts recording, when release ends it, and when
 * recording is cancelled by sliding up or by a short press.
 */
package com.jd.b2b.libxunfei.widget;

public interface ITouchTalkViewListener {
    /**
     * 触屏view按下的时候开始语音输入
     */
    public void onTouchDownStartSpeech();

    /**
     * 触屏view松开 关闭录音
     */
    public void onTouchUpEndSpeed();

    /**
     * 上滑超过一定距离 取消录音
     */
    public void onCancleMoveUpTooLong();

    /**
     * 语音时间太短 无须录音
     */
    public void onCancleTimeIsTooShort();
}
