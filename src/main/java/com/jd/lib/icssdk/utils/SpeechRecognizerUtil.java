package com.jd.lib.icssdk.utils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

import jd.cdyjy.jimcore.App;

/**
 * Voice input of the chat bar over the iFlytek recognizer (a stand-in here, see stubs/): start,
 * stop and cancel listening, in the chosen language.
 */
public class SpeechRecognizerUtil {
    private static SpeechRecognizerUtil sInstance;
    private final SpeechRecognizer mRecognizer;

    private SpeechRecognizerUtil() {
        mRecognizer = SpeechRecognizer.createRecognizer(App.getAppContext(), null);
    }

    public static synchronized SpeechRecognizerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechRecognizerUtil();
        }
        return sInstance;
    }

    public void setLanguage(String language) {
        mRecognizer.setParameter("language", language);
    }

    public void startAudioEvent(RecognizerListener listener) {
        mRecognizer.startListening(listener);
    }

    public void stopAudioEvent() {
        mRecognizer.stopListening();
    }

    public void cancelAudioEvent() {
        mRecognizer.cancel();
    }
}
