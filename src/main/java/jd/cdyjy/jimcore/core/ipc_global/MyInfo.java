package jd.cdyjy.jimcore.core.ipc_global;

import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;

/**
 * The signed-in chat user, the user's settings and the session that is open on screen.
 */
public class MyInfo {
    public static volatile UserInfo mMy = new UserInfo();
    public static volatile boolean mMainUiShowing = false;
    public static String mRuleATME;
    public static TbMySetting mMySetting;

    private static String sChattingSessionKey;
    private static String sChattingSessionType;

    /** Takes the stored account as the current user, when there is one. */
    public static void loadMyInfo() {
        UserInfo stored = MyAccountInfo.get();
        if (stored != null) {
            mMy = stored;
        }
    }

    public static void loadMySetting() {
        mMySetting = DbHelper.getMySetting();
    }

    public static synchronized void setChattingSession(String key, String type) {
        sChattingSessionKey = key;
        sChattingSessionType = type;
    }

    public static synchronized String getChattingSessionKey() {
        return sChattingSessionKey;
    }

    public static synchronized String getChattingSessionType() {
        return sChattingSessionType;
    }

    public static synchronized void clearChattingSession() {
        setChattingSession(null, null);
    }
}
