/*
 * Holds one int and six strings, each with a plain getter and setter; SecKillData keeps one
 * instance in its seckillSwitch field.
 */
package com.jd.b2b.home.model;

/**
 * 秒杀入口配置数据模型
 */
public class SeckillSwitch {
    /**
     * config : 0
     * more :
     * toFunc :
     * inProcessTitle :
     * expiredTitle :
     * waitBeginTitle :
     * slogan :
     */

    private int config;
    /**
     * Kept as a String; nothing in this class parses or checks it.
     */
    private String more;
    private String toFunc;
    /**
     * inProcessTitle, expiredTitle and waitBeginTitle are stored side by side; no method here
     * chooses between them from any time value.
     */
    private String inProcessTitle;
    private String expiredTitle;
    private String waitBeginTitle;
    private String slogan;

    /**
     * config is a plain int, 0 when never set; no values are validated.
     */
    public void setConfig(int config) {
        this.config = config;
    }

    public int getConfig() {
        return config;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMore() {
        return more;
    }

    public void setToFunc(String toFunc) {
        this.toFunc = toFunc;
    }

    public String getToFunc() {
        return toFunc;
    }

    public void setInProcessTitle(String inProcessTitle) {
        this.inProcessTitle = inProcessTitle;
    }

    public String getInProcessTitle() {
        return inProcessTitle;
    }

    public void setExpiredTitle(String expiredTitle) {
        this.expiredTitle = expiredTitle;
    }

    public String getExpiredTitle() {
        return expiredTitle;
    }

    public void setWaitBeginTitle(String waitBeginTitle) {
        this.waitBeginTitle = waitBeginTitle;
    }

    public String getWaitBeginTitle() {
        return waitBeginTitle;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSlogan() {
        return slogan;
    }
}
