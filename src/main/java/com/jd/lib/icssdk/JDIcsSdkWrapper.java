package com.jd.lib.icssdk;

import com.jd.lib.icssdk.utils.JdImSdkWrapper;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dao.DaoMsg;

/**
 * What the store app asks of the customer-service chat: the user's unread message count, and
 * leaving the chat when the user signs out.
 */
public class JDIcsSdkWrapper {

    /** Unread messages of the user from all venders, read from the chat's database. */
    public static int getUnReadMsgCount(String pin) {
        DbHelper.getInstance();
        return DaoMsg.getUnReadMsgCount(pin);
    }

    public static void quit() {
        JdImSdkWrapper.quit();
    }
}
