package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/*
 * Stand-in for the iFlytek speech recognizer, a voice service that can't be had here. There is no
 * microphone or engine: what was "said" is the text handed to speak() (by a test or the host), and
 * the recognizer reports it in the SDK's order and result format when listening stops. Nothing
 * said gives the SDK's "no speech" error (10118).
 */
public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private static String spoken;
    private final HashMap<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            // As with the engine, the caller hears that it is ready after this call returns.
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** The words the user says into the (absent) microphone during the next listening. */
    public static void speak(String text) {
        spoken = text;
    }

    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        listener.onBeginOfSpeech();
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        final String text = spoken;
        listener = null;
        spoken = null;
        if (current == null) {
            return;
        }
        current.onEndOfSpeech();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null || text.length() == 0) {
                    current.onError(new SpeechError(10118, "您好像没有说话哦"));
                    return;
                }
                current.onResult(new RecognizerResult(result(1, text)), false);
                current.onResult(new RecognizerResult(result(2, "")), true);
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    private static String result(int sn, String text) {
        return "{\"sn\":" + sn + ",\"ls\":" + (text.length() == 0) + ",\"ws\":[{\"cw\":[{\"w\":"
                + org.json.JSONObject.quote(text) + "}]}]}";
    }
}
