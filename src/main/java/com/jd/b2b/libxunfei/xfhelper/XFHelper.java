/*
 * Runs speech dictation through a single SpeechRecognizer and forwards its events to the listener
 * held by XFManager. initXFHelper must run first to create the recognizer; startVoice then
 * reapplies every parameter from XFManager's config, clears earlier partial results and starts
 * listening, reporting success or failure and updating isXFInitOK. Recognizer callbacks record
 * start and end times, report the speech length and map every error to onErrorNoVoice. They also
 * pass each result through printResult, which joins the partial texts and sends the whole text so
 * far.
 */
package com.jd.b2b.libxunfei.xfhelper;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jd.b2b.libxunfei.utils.JsonParserUtils;
import com.jd.b2b.libxunfei.utils.LibXFUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类-真正执行语音转换的
 */
public class XFHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "XFHelper";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads; the lock is taken only while instance is still null.
     */
    private volatile static XFHelper instance;

    public static XFHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5387, new Class[0], XFHelper.class);
        if (result.isSupported) {
            return (XFHelper) result.result;
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (XFHelper.class) {
                if (instance == null) {
                    instance = new XFHelper();
                }
            }
            return instance;
        }
    }

    private SpeechRecognizer mIat;//语音听写对象
    /**
     * Only startVoice writes this: false when no recognizer exists or startListening returns
     * nonzero, true when it returns 0; onInit's code does not change it.
     */
    public boolean isXFInitOK = false;//讯飞是否初始化成功，!!!!!一定实时更新该数据

    /**
     * Keyed by each result's sn in insertion order, so a repeated sn replaces its earlier text in
     * place; startVoice clears it so one session's text does not carry into the next.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();//讯飞不仅回调一次，所有需要拼接一下

    private InitListener mInitListener = new InitListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInit(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 5396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A nonzero code is only logged; it neither sets isXFInitOK nor notifies the listener.
            Log(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LibXFUtils.Log("初始化失败，错误码：" + code);
            }
        }
    };

    public void initXFHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setParam runs only when creation returned a recognizer, since it uses mIat unchecked; if
        // it is null, startVoice later reports onInitError.
        mIat = SpeechRecognizer.createRecognizer(XFManager.getInstance().getApp(), mInitListener);
        if (mIat != null) {
            setParam();
        }
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBeginOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5397, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.i(TAG, "onBeginOfSpeech：");
            //记录开始说话的时间，方便后续计算
            starttime = System.currentTimeMillis();
            XFManager.getInstance().getIxfListener().onBeginOfSpeech();
        }

        @Override
        public void onError(SpeechError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5398, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i(TAG, "onError：" + error);
            // Every error, whatever its code, is reported as onErrorNoVoice; the error itself is
            // only logged.
            XFManager.getInstance().getIxfListener().onErrorNoVoice();
        }

        @Override
        public void onEndOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5399, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Both times come from System.currentTimeMillis: speech beginning at 10000 and ending
            // at 11500 reports 1500 ms to onEndOfSpeech.
            endtime = System.currentTimeMillis();
            Log.i(TAG, "说话时间：" + (endtime - starttime));
            XFManager.getInstance().getIxfListener().onEndOfSpeech(endtime - starttime);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (PatchProxy.proxy(new Object[]{results, new Byte(isLast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5400, new Class[]{RecognizerResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d(TAG, "isLast:" + isLast + ",result:" + results.getResultString());
            // Every callback is parsed, the final one too, so its words end the text.
            printResult(results);
            if (!isLast) {
                endtime1 = System.currentTimeMillis();
                Log.i(TAG, "出结果时间：" + (endtime1 - endtime));
                Log.i(TAG, "总时间：" + (endtime1 - starttime));
            }
        }

        // Volume and event callbacks are ignored.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public void startVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIat == null) {
            isXFInitOK = false;
            XFManager.getInstance().getIxfListener().onInitError();
        } else {
            mIatResults.clear();
            // setParam runs again for each session, so changes to XFManager's config take effect
            // at the next start.
            setParam();
            int ret = mIat.startListening(mRecognizerListener);
            Log(TAG, "ret:" + ret);
            // startListening returns 0 on success; any other code is reported as onInitError and
            // clears isXFInitOK.
            if (ret != 0) {
                XFManager.getInstance().getIxfListener().onInitError();
                isXFInitOK = false;
            } else {
                XFManager.getInstance().getIxfListener().onInitSucess();
                isXFInitOK = true;
            }
        }
    }

    public void stopVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopListening is called only while the recognizer reports it is listening, so a stop
        // after the session ended does nothing.
        if (mIat != null && mIat.isListening()) {
            mIat.stopListening();
        }
    }

    public void cancleVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIat != null) {
            mIat.cancel();
        }
    }

    private long starttime, endtime, endtime1;

    //讯飞配置
    public void setParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires mIat to be non-null; initXFHelper and startVoice call this only after checking
        // it.
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", XFManager.getInstance().getXfConfig().engine_type);
        // 设置返回结果格式
        mIat.setParameter("result_type", XFManager.getInstance().getXfConfig().result_type);
        mIat.setParameter("language", XFManager.getInstance().getXfConfig().language);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", XFManager.getInstance().getXfConfig().vad_bos);
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", XFManager.getInstance().getXfConfig().vad_eos);
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", XFManager.getInstance().getXfConfig().asr_ptt);
        // 设置音频格式--wav格式方便播放
        mIat.setParameter("audio_format", XFManager.getInstance().getXfConfig().audio_format);
        // 设置音频保存路径
        mIat.setParameter("asr_audio_path", XFManager.getInstance().getXfConfig().asr_audio_path);
        // 超时时间
        mIat.setParameter("timeout", XFManager.getInstance().getXfConfig().time_out);
        // 设置nlp版本
        mIat.setParameter("nlp_version", XFManager.getInstance().getXfConfig().nlp_version);
        mIat.setParameter("scene", XFManager.getInstance().getXfConfig().scene);
    }

    private void printResult(RecognizerResult results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 5393, new Class[]{RecognizerResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text comes from JsonParserUtils, while sn is read separately from the same JSON
        // string; if that string is not valid JSON the exception is printed and sn stays null, so
        // all such results share the null key and each replaces the last.
        String text = JsonParserUtils.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results with sn 1 "ab" then sn 2 "cd" make the map {1: ab, 2: cd}, so the listener
        // receives "ab" and then "abcd".
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        XFManager.getInstance().getIxfListener().onResult(resultBuffer.toString());
    }

    private void showTip(final String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 5394, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        XFManager.getInstance().getIxfUtils().showToast(tip);
    }

    /**
     * As a method, this Log is chosen for two-argument calls such as Log(TAG, msg), while Log.i
     * and Log.d still refer to android.util.Log; it forwards to XFManager's utils log.
     */
    private void Log(String TAG, String msg) {
        if (PatchProxy.proxy(new Object[]{TAG, msg}, this, changeQuickRedirect, false, 5395, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        XFManager.getInstance().getIxfUtils().log(TAG, msg);
    }
}
