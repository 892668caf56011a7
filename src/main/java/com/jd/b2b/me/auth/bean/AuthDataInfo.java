/*
 * Serializable payload for an authorization list response, holding the total count, a time value,
 * a success flag and the list of AuthInfo entries.
 */
package com.jd.b2b.me.auth.bean;

import java.io.Serializable;
import java.util.List;

public class AuthDataInfo implements Serializable {
    public int totalNum;
    public long currentTime;
    public List<AuthInfo> fsAccountVos;
    public boolean success;
}
