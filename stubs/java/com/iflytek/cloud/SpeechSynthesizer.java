package com.iflytek.cloud;

import android.content.Context;

/*
 * Stand-in for the iFlytek speech synthesizer, a voice service that can't be had here: it reports
 * speaking begun and completed, with no sound.
 */
public class SpeechSynthesizer {
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        speaking = true;
        listener.onSpeakBegin();
        speaking = false;
        listener.onCompleted(null);
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean destroy() {
        return true;
    }
}
