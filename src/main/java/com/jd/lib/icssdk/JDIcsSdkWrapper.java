package com.jd.lib.icssdk;

import com.jd.lib.icssdk.utils.JdImSdkWrapper;

import jd.cdyjy.jimcore.db.dao.DaoMsg;

/**
 * What the store app calls of the service chat: the unread count of a user, and leaving the chat
 * when the user logs out.
 */
public class JDIcsSdkWrapper {
    public static int getUnReadMsgCount(String pin) {
        return DaoMsg.getUnReadMsgCount(pin);
    }

    public static void quit() {
        JdImSdkWrapper.quit();
    }
}
