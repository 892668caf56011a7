/*
 * Saves and loads the signed-in chat account in the user-info table through DbHelper, converting
 * between UserInfo and the TbUserInfo record. Every method except hasMyInfo is synchronized on the
 * class, so a save, load or clear never overlaps another. hasMyInfo goes through the synchronized
 * get.
 */
package jd.cdyjy.jimcore.core.tcp;

import android.text.TextUtils;

import jd.cdyjy.jimcore.core.dblib.entity.TbUserInfo;
import jd.cdyjy.jimcore.db.DbHelper;

/**
 * The chat account kept on the device (the user-info table), so the core can log in again by
 * itself.
 */
public class MyAccountInfo {

    public static synchronized void put(UserInfo user) {
        if (user == null) {
            return;
        }
        // Only pin, aid and the login token are stored. pwd, loginTokenCode and loginTokenErr are
        // not persisted, so get returns them as null or 0.
        TbUserInfo rec = new TbUserInfo();
        rec.pin = user.pin;
        rec.aid = user.aid;
        rec.jdme_token = user.loginToken;
        DbHelper.saveUserInfo(rec);
    }

    public static synchronized UserInfo get() {
        TbUserInfo rec = DbHelper.getUserInfo();
        // A record with an empty pin counts as no account, so callers such as MyInfo.loadMyInfo
        // keep their current user.
        if (rec == null || TextUtils.isEmpty(rec.pin)) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.pin = rec.pin;
        user.aid = rec.aid;
        user.loginToken = rec.jdme_token;
        return user;
    }

    public static boolean hasMyInfo() {
        return get() != null;
    }

    public static synchronized void clear() {
        DbHelper.deleteUserInfo();
    }

    public static synchronized void clearWithoutPin() {
        DbHelper.removeInfoWithOutPin();
    }
}
