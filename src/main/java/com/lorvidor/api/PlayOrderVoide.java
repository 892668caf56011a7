package com.lorvidor.api;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the sound that announces a new order push (message type 6): the phone's notification sound.
 */
public class PlayOrderVoide {
    private final Context context;

    public PlayOrderVoide(Context context) {
        this.context = context;
    }

    public void start() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (sound != null && RingtoneManager.getRingtone(context, sound) != null) {
            RingtoneManager.getRingtone(context, sound).play();
        }
    }
}
