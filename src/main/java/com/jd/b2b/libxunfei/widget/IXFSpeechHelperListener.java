/*
 * Callbacks for the speech engine's lifecycle: init success or failure, recognized text, start of
 * speech, end of speech with a long time value, and no-voice errors.
 */
package com.jd.b2b.libxunfei.widget;

public interface IXFSpeechHelperListener {
    /**
     * 初始化成功
     */
    public void onInitSucess();

    /**
     * 初始化错误
     */
    public void onInitError();

    /**
     * 语音识别转译成功 显示结果在页面上
     * @param result
     */
    public void onResult(String result);

    /**
     * 语音开始
     */
    public void onBeginOfSpeech();

    /**
     * 语音结束
     */
    public void onEndOfSpeech(long time);

    /**
     * 明明没有说话的语音
     */
    public void onErrorNoVoice();
}
