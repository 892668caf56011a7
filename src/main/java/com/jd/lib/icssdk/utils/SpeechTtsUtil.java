/*
 * Speaks text through a lazily created synthesizer, held in a singleton and gated by a visibility
 * flag that the chat screen sets. SpeechSynthesis creates the synthesizer if needed and starts
 * speaking only while the flag is true, and setChatIsVisible(false) stops any speech that is
 * running. The one registered callback hears onStart when speech begins, and onFinish either when
 * the synthesizer completes or when stopSpeaking cuts the speech short.
 */
package com.jd.lib.icssdk.utils;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import jd.cdyjy.jimcore.App;

/**
 * Reads chat messages aloud over the iFlytek synthesizer (a stand-in here, see stubs/), only
 * while the chat is on screen; the callback hears when reading starts and ends.
 */
public class SpeechTtsUtil {
    private static SpeechTtsUtil sInstance;
    /**
     * Null until initTts or SpeechSynthesis first runs; stopSpeaking checks for null, so it can be
     * called before then.
     */
    private SpeechSynthesizer mSynthesizer;
    private TtsCallBack mCallBack;
    /**
     * Starts false, so nothing is spoken until the screen reports itself visible.
     */
    private boolean mChatIsVisible;

    public interface TtsCallBack {
        void onStart();

        void onFinish();
    }

    public static synchronized SpeechTtsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechTtsUtil();
        }
        return sInstance;
    }

    public void initTts() {
        if (mSynthesizer == null) {
            mSynthesizer = SpeechSynthesizer.createSynthesizer(App.getAppContext(), null);
        }
    }

    public void setTtsCallBack(TtsCallBack callBack) {
        mCallBack = callBack;
    }

    public void setChatIsVisible(boolean visible) {
        mChatIsVisible = visible;
        if (!visible) {
            stopSpeaking();
        }
    }

    /**
     * Creates the synthesizer even when the chat is hidden, so a later call only needs the flag to
     * be set.
     */
    public void SpeechSynthesis(String text) {
        initTts();
        if (!mChatIsVisible) {
            return;
        }
        mSynthesizer.startSpeaking(text, new SynthesizerListener() {
            public void onSpeakBegin() {
                if (mCallBack != null) mCallBack.onStart();
            }

            public void onSpeakPaused() {
            }

            public void onSpeakResumed() {
            }

            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            // Runs on normal completion and on failure alike, with error describing any failure;
            // in both cases the callback hears onFinish.
            public void onCompleted(SpeechError error) {
                if (mCallBack != null) mCallBack.onFinish();
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    /**
     * Reports onFinish itself. It acts only on speech that is actually running, so calling it when
     * nothing is speaking does nothing.
     */
    public void stopSpeaking() {
        if (mSynthesizer != null && mSynthesizer.isSpeaking()) {
            mSynthesizer.stopSpeaking();
            if (mCallBack != null) mCallBack.onFinish();
        }
    }
}
