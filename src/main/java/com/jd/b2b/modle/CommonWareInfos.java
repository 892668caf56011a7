/*
 * Serializable holder for a ware's image URL and name, with plain accessors.
 */
package com.jd.b2b.modle;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CommonWareInfos implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1;
    private String imgUrl;
    private String wareName;


    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public String getWareName() {
        return this.wareName;
    }

    public void setimgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getimgUrl() {
        return this.imgUrl;
    }
}
