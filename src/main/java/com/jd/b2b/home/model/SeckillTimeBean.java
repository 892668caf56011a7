/*
 * Time window and top-element settings, with the same field names and types as the matching fields
 * of ModuleDatas; SecKillData holds one as its module. All accessors store and return values
 * directly.
 */
package com.jd.b2b.home.model;

public class SeckillTimeBean {
    /**
     * topElementType : 0
     * topElementContent :
     * topElementTimeBegin : 0
     * topElementTimeEnd : 0
     * timeBegin : 0
     * timeEnd : 0
     * viewMoreUrl :
     */

    private long timeBegin;
    /**
     * timeBegin and timeEnd are longs stored as given, 0 when absent; nothing orders or validates
     * them.
     */
    private long timeEnd;
    private String viewMoreUrl;
    /**
     * The type, content and its own begin and end window are kept independently of timeBegin and
     * timeEnd, and no method here acts on the type value.
     */
    private int topElementType;
    private String topElementContent;
    private long topElementTimeBegin;
    private long topElementTimeEnd;

    public int getTopElementType() {
        return topElementType;
    }

    public void setTopElementType(int topElementType) {
        this.topElementType = topElementType;
    }

    public String getTopElementContent() {
        return topElementContent;
    }

    public void setTopElementContent(String topElementContent) {
        this.topElementContent = topElementContent;
    }

    public long getTopElementTimeBegin() {
        return topElementTimeBegin;
    }

    public void setTopElementTimeBegin(long topElementTimeBegin) {
        this.topElementTimeBegin = topElementTimeBegin;
    }

    public long getTopElementTimeEnd() {
        return topElementTimeEnd;
    }

    public void setTopElementTimeEnd(long topElementTimeEnd) {
        this.topElementTimeEnd = topElementTimeEnd;
    }

    public long getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(long timeBegin) {
        this.timeBegin = timeBegin;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getViewMoreUrl() {
        return viewMoreUrl;
    }

    public void setViewMoreUrl(String viewMoreUrl) {
        this.viewMoreUrl = viewMoreUrl;
    }
}
