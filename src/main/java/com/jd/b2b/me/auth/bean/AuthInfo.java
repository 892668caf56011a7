/*
 * Serializable record of one entry in AuthDataInfo.fsAccountVos, holding names, a remark, leaf and
 * parent cpin strings, and integer state and right fields.
 */
package com.jd.b2b.me.auth.bean;

import java.io.Serializable;

public class AuthInfo implements Serializable{
    public String name;
    public String bossName;
    public String remark;
    public String leafCpin;
    public String parentCpin;
    public int state;
    public int right;
}
