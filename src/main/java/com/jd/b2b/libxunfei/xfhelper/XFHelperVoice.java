/*
 * Speaks text aloud through a single shared iFlytek SpeechSynthesizer held by a lazily created,
 * process-wide instance. initXFHelper must run first. It builds the synthesizer from the
 * application Context that XFManager supplies, so XFManager needs its utilities set beforehand,
 * and then applies the speech parameters. startVoice feeds text to that synthesizer and only logs
 * a failing return code. destoryItem stops and releases it, after which startVoice does nothing
 * until initXFHelper runs again.
 */
package com.jd.b2b.libxunfei.xfhelper;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jd.b2b.libxunfei.utils.LibXFUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class XFHelperVoice {
    /**
     * When a patch is installed, each method first hands its call to PatchProxy under its own id
     * and skips its own body if the patch reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "XFHelperVoice";
    /**
     * Marked volatile so that, with the double-checked locking in getInstance, other threads never
     * see a half-built instance.
     */
    private static volatile XFHelperVoice instance;
    public boolean isXFInitOK;
    /**
     * Null before initXFHelper and after destoryItem, which is why startVoice and destoryItem
     * check it before use.
     */
    private SpeechSynthesizer mIat;
    //识别结果集合
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Every callback is empty, so progress, completion and synthesis errors reported after
     * startSpeaking returns are ignored; only the immediate return code in startVoice is looked
     * at.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    /**
     * Read only inside setParam, so changing it takes effect only when setParam runs again on a
     * live synthesizer.
     */
    private String voicer = "xiaoyan";

    public static XFHelperVoice getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5401, new Class[0], XFHelperVoice.class);
            if (proxy.isSupported) {
                return (XFHelperVoice) proxy.result;
            }
        }
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (XFHelperVoice.class) {
                if (instance == null) {
                    instance = new XFHelperVoice();
                }
            }
        }
        return instance;
    }

    public void initXFHelper() {
        // The engine's init result arrives later through mInitListener, but the parameters are
        // applied right away whenever createSynthesizer returned a non-null object.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5402, new Class[0], Void.TYPE).isSupported) {
            //讯飞初始化
            mIat = SpeechSynthesizer.createSynthesizer(XFManager.getInstance().getApp(), mInitListener);
            if (mIat != null) {
                setParam();
            }
        }
    }

    public void startVoice(String aText) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{aText}, this, changeQuickRedirect, false, 5403, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (mIat != null) {
                // Any nonzero return is treated as failure and only logged, with no retry; a null
                // mIat makes the whole call a silent no-op.
                int code = mIat.startSpeaking(aText, mTtsListener);
                if (code != 0) {
                    Log.i("xx", "语音合成失败,错误码: " + code);
                }
            }
        }
    }

    public void destoryItem() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5404, new Class[0], Void.TYPE).isSupported) {
            if (mIat != null) {
                // Speech is stopped before destroy, and nulling the field afterwards lets a later
                // initXFHelper build a fresh synthesizer.
                mIat.stopSpeaking();
                // 退出时释放连接
                mIat.destroy();
                mIat = null;
            }
        }
    }
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onInit(int code) {
            if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 5406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // The init code is always logged here, and a nonzero code is also passed to
                // LibXFUtils.Log.
                Log.i(TAG, "SpeechRecognizer init() code = " + code);
                if (code != 0) {
                    LibXFUtils.Log("初始化失败，错误码：" + code);
                }
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // mIat is used without a null check, so this must only run on a created synthesizer, as
        // initXFHelper ensures. It selects the cloud engine and the voicer name, and sets speed,
        // pitch and volume to 50 each.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5405, new Class[0], Void.TYPE).isSupported) {
            // 设置合成
            mIat.setParameter("engine_type", "cloud");
            // 设置发音人
            mIat.setParameter("voice_name", voicer);
            //设置合成语速
            mIat.setParameter("speed", "50");

            //设置合成音调
            mIat.setParameter("pitch", "50");

            //设置合成音量
            mIat.setParameter("volume", "50");
        }
    }

}
