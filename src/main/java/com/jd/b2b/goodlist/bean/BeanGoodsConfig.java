/*
 * Public-field data holder: a time value, a promotion search flag, a message and a success flag.
 */
package com.jd.b2b.goodlist.bean;

public class BeanGoodsConfig {
    public long currentTime;
    public boolean promotionSearchFlag;
    public String showmsg;
    public boolean success;
}
