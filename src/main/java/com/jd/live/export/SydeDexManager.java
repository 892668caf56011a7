package com.jd.live.export;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the live room page that is open, so that opening another room can close it first, and
 * whether the viewer follows the room's anchor.
 */
public class SydeDexManager {
    private static final SydeDexManager INSTANCE = new SydeDexManager();
    private WeakReference<Activity> liveRoom;
    private boolean attentioned;

    public static SydeDexManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        liveRoom = new WeakReference<>(activity);
    }

    public void clearActivity() {
        liveRoom = null;
    }

    /** Closes the open live room page, if any. */
    public void closeLiveRoom() {
        Activity activity = liveRoom == null ? null : liveRoom.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        liveRoom = null;
    }

    public boolean isAttentioned() {
        return attentioned;
    }
}
