package com.jd.b2b.libxunfei.xfhelper;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 讯飞配置类
 */
public class XFConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All times in this class are in milliseconds.
     */
    public int VOICE_IS_TOO_SHORT_TIME = 1000;//语音短于1秒认为时间太短，忽略之
    //上移取消 画布不能超过的距离
    public int MOVE_TOP_TOO_LONG_FORCANCLE = 100;
    public long TIME_CHANGE_SCREEN = 2000;
    public long TIME_VOICE_RESULT_TIME = 1000;
    public boolean isShowBtnAnimation = false;//说话按钮的动画开关
    /**
     * SDK settings are kept as strings because XFHelper passes them unchanged to setParameter.
     */
    public String engine_type = "cloud";//engine_type --引擎类型  cloud  |local
    public String result_type = "json";//result_type  --返回结果格式     json | plain
    public String language = "zh_cn";//language --语言
    public String vad_bos = "2000";//vad_bos  前端点检测  ms
    public String vad_eos = "200000";//vad_eos  后断点检测  ms
    public String asr_ptt = "0";//asr_ptt  标点符合  1为生效  0为失效
    public String time_out = "2000";//time_out  超时时间
    public String nlp_version = "3.0";//nlp_version nlp版本
    public String scene = "main";//scene  场景--main是默认的场景
    public String audio_format = "wav";//audio_format --音频格式--wav格式方便播放
    //asr_audio_path --音频保存路径
    public String asr_audio_path = Environment.getExternalStorageDirectory() + "/msc/iat.wav";

    /**
     * Returns a new instance on every call, so changing one does not affect another.
     */
    public static XFConfig getDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5386, new Class[0], XFConfig.class);
        if (result.isSupported) {
            return (XFConfig) result.result;
        }
        return new XFConfig();
    }
}
