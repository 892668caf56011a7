/*
 * Holds one box's worth of member-level change data: a title, a description, last month's and the
 * current level and score, and a change-state code. The class implements Serializable, so
 * instances can go through Java serialization. Level and score fields are boxed so they can be
 * null. Their getters unbox them to primitives and use 0 when a field is null, but each first lets
 * PatchProxy supply the result. getTest builds a filled-in sample instance through the same
 * setters.
 */
package com.jd.b2b.me.vip.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MemberCenterBoxInfo implements Serializable {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class. While the returned result
     * has isSupported false, each method runs its own body below the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title; //标题	string
    private String desc; //描述	string
    /**
     * Boxed so an absent value stays null. The primitive getters turn null into 0, so callers
     * cannot tell a missing level or score from a real 0.
     */
    private Integer lastMonthLevel; //上个月会员等级	int
    private Integer nowLevel; //现在的会员等级	int
    private Long lastMonthScore; //上个月的积分	int64
    private Long nowScore; //现在的积分	int64
    private Integer levelChangeState; //会员等级变化类型

    /**
     * If PatchProxy reports isSupported, its result is cast and returned. Otherwise a stored 2
     * returns 2 and a null returns 0.
     */
    public int getLastMonthLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6844, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return lastMonthLevel != null ? lastMonthLevel : 0;
    }

    public void setLastMonthLevel(Integer lastMonthLevel) {
        this.lastMonthLevel = lastMonthLevel;
    }

    public int getNowLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return nowLevel != null ? nowLevel : 0;
    }

    public void setNowLevel(Integer nowLevel) {
        this.nowLevel = nowLevel;
    }

    /**
     * A null score unboxes to 0L rather than throwing, for example when a parsed payload left the
     * field out.
     */
    public long getLastMonthScore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return lastMonthScore != null ? lastMonthScore : 0;
    }

    public void setLastMonthScore(Long lastMonthScore) {
        this.lastMonthScore = lastMonthScore;
    }

    public long getNowScore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return nowScore != null ? nowScore : 0;
    }

    public void setNowScore(Long nowScore) {
        this.nowScore = nowScore;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Unlike the level and score getters, this returns the boxed value, so it can be null.
     */
    public Integer getLevelChangeState() {
        return levelChangeState;
    }

    public void setLevelChangeState(Integer levelChangeState) {
        this.levelChangeState = levelChangeState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static, so PatchProxy receives null as the instance and true as the static flag. The sample
     * moves from level 1 with score 800 to level 3 with score 5555, with change state 1.
     */
    public static MemberCenterBoxInfo getTest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6848, new Class[0],
                MemberCenterBoxInfo.class);
        if (result.isSupported) {
            return (MemberCenterBoxInfo) result.result;
        }
        MemberCenterBoxInfo info = new MemberCenterBoxInfo();
        info.setTitle("恭喜你升级啦");
        info.setDesc("进货升级，享有更多会员权益");
        info.setLastMonthLevel(1);
        info.setNowLevel(3);
        info.setLastMonthScore(800l);
        info.setNowScore(5555l);
        info.setLevelChangeState(1);

        return info;
    }
}
