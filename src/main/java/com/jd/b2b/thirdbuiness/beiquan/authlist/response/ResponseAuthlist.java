package com.jd.b2b.thirdbuiness.beiquan.authlist.response;

import android.text.TextUtils;

import com.jd.b2b.thirdbuiness.beiquan.entity.EntityBarInfo;

import java.util.ArrayList;

/**
 * Response of the list of shops that an account has authorized, one page of it, and of
 * cancelling one authorization. Success and message live in the nested data object, which may
 * be absent.
 */
public class ResponseAuthlist {
    public AuthList data;
    public String code;

    public class AuthList {
        public String message;
        public boolean success;
        public ArrayList<EntityBarInfo> cooperationList;
        public int page;
        public int pageCount;
    }

    /**
     * A response without data counts as a failure.
     */
    public boolean isSucess() {
        return this.data != null && this.data.success;
    }

    public String getMessage() {
        return (this.data == null || TextUtils.isEmpty(this.data.message)) ? "" : this.data.message;
    }
}
