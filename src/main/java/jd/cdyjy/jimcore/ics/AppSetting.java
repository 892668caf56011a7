/*
 * Process-wide singleton that owns the new-message sound player and reads and writes four
 * notification preferences as ints through SharedPreferencesUtil. init loads the sound and, on the
 * first run only, stores default values; playSound then replays it. clear stops and releases the
 * player and drops the singleton, so the next getInst builds a new object that needs init again
 * before playSound makes any sound. Each getter falls back to -1 only when the preference read
 * throws.
 */
package jd.cdyjy.jimcore.ics;

import android.media.MediaPlayer;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;

/**
 * 全局配置类 (单例)
 */
public class AppSetting {

    /**
     * Debug TAG
     */
    private static String TAG = AppSetting.class.getSimpleName();

    private static AppSetting sInstance;

    /**
     * 获取单例
     */
    public static AppSetting getInst() {
        if (null == sInstance) {
            synchronized (AppSetting.class) {
                if (null == sInstance) {
                    sInstance = new AppSetting();
                }
            }
        }

        return sInstance;
    }

    /**
     * 进程间传递的对象
     */
    public IpcTransferObject ipcTransferObject;
    private MediaPlayer mMediaPlayer;

    private AppSetting() {
        LogUtils.d(TAG, "ForegroundAppSetting() >>>");
    }

    /**
     * init
     */
    public void init() {
        LogUtils.d(TAG, "init() >>>");
        LogUtils.d(TAG, "init() >>> Process.myPid():" + android.os.Process.myPid());

        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, and playSound
            // then does nothing.
            mMediaPlayer = MediaPlayer.create(App.getAppContext(), R.raw.ddtl_msg);

            // The isinit flag limits the defaults to the first run: message detail 0, incoming
            // message 1, vibration 0 and sound 1. These are the same values the getters use when a
            // key is missing.
            boolean bIsInit = SharedPreferencesUtil.getBoolean(IS_INIT, false);
            if (!bIsInit) {
                SharedPreferencesUtil.putBoolean(IS_INIT, true);
                SharedPreferencesUtil.putInt(MESSAGE_DETAIL_MODE, 0);
                SharedPreferencesUtil.putInt(INCOMING_MESSAGE_MODE, 1);
                SharedPreferencesUtil.putInt(VIBRATION_MODE, 0);
                SharedPreferencesUtil.putInt(SOUND_MODE, 1);
            } else {
                LogUtils.d(TAG, "init() >>> application already init");
            }
        } catch (Exception e) {
            // If anything above throws, the error is only logged, and any defaults not yet written
            // stay unset.
            LogUtils.d(TAG, e.toString());
        }
    }

    /**
     * clear
     */
    public void clear() {
        LogUtils.d(TAG, "clear() >>>");

        if (mMediaPlayer != null) {
            // Stop and then release frees the native player; setting it to null keeps playSound
            // from touching the released object.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Anyone still holding the old instance keeps an object whose player is null.
        sInstance = null;
    }

    /**
     * playSound
     */
    public void playSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public static final String MESSAGE_DETAIL_MODE = "messageDetailMode";
    public static final String INCOMING_MESSAGE_MODE = "incomingMessageMode";
    public static final String VIBRATION_MODE = "vibrationMode";
    public static final String SOUND_MODE = "soundMode";
    public static final String IS_INIT = "isinit";

    /**
     * 设置收到消息 震动提醒
     */
    public void setIncomingMsgVibratorNotifyFlag(int flag) {
        try {
            SharedPreferencesUtil.putInt(VIBRATION_MODE, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收到消息 振动提醒
     */
    public int getIncomingMsgVibratorNotifyFlag() {
        // Returns -1 only if the read throws; an unset key gives 0.
        int mode = -1;
        try {
            mode = SharedPreferencesUtil.getInt(VIBRATION_MODE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 设置收到消息 提示音
     */
    public void setIncomingMsgSoundNotifyFlag(int flag) {
        try {
            SharedPreferencesUtil.putInt(SOUND_MODE, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收到消息 提示音
     */
    public int getIncomingMsgSoundNotifyFlag() {
        int mode = -1;
        try {
            // An unset key gives 1, matching the first-run default.
            mode = SharedPreferencesUtil.getInt(SOUND_MODE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 设置显示消息内容
     */
    public void setShowIncomingMsgFlag(int flag) {
        try {
            SharedPreferencesUtil.putInt(INCOMING_MESSAGE_MODE, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取显示消息内容
     */
    public int getShowIncomingMsgFlag() {
        int mode = -1;
        try {
            mode = SharedPreferencesUtil.getInt(INCOMING_MESSAGE_MODE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 设置是否显示信息详情
     */
    public void setShowMsgDetailFlag(int flag) {
        try {
            SharedPreferencesUtil.putInt(MESSAGE_DETAIL_MODE, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否显示信息详情
     */
    public int getShowMsgDetailFlag() {
        int mode = -1;
        try {
            mode = SharedPreferencesUtil.getInt(MESSAGE_DETAIL_MODE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

}
