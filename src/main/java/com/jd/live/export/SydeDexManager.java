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
    private CallBack callBack;

    /** What the program hosting the live room hears from it: closing, the anchor's cover, follow, share, reconnect. */
    public interface CallBack {
        void onClose();

        void onClickUserCover(long snoId, boolean attentioned);

        void onClickAttentionTo(long snoId);

        /** 1 WeChat, 2 WeChat moments, 3 WeChat favourites. */
        void share(int channel);

        void onClickReConnect(String liveId);
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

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
