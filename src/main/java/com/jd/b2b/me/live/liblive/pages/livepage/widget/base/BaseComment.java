/*
 * Data for one chat row; type picks the adapter row layout.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget.base;

/**
 * 直播评论信息定义
 *
 */
public class BaseComment {
    public String name;
    public String content;
    public int type;
    public boolean showName = true;
}
