/*
 * Model built from one JSON title object. The constructor copies the title, colour, link and link
 * type, and builds a SubElement only when a "subTitle" object exists. There are no setters, so an
 * instance keeps what was parsed.
 */
package com.jd.b2b.cms.newmodule;

import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;

/**
 * The title element of a new-style CMS module ("mainTitle"): its text, colour and link, with an
 * optional sub element shown on the right. A null JSON leaves every value empty.
 */
public class ElementsNewCMS implements Serializable {

    private String title;
    private String fontColor;
    private String linkUrl;
    private int urlType;
    private SubElement subElement;

    public ElementsNewCMS(JSONObjectProxy json) {
        // With null JSON every field keeps its Java default: null strings, urlType 0 and no sub
        // element.
        if (json == null) {
            return;
        }
        title = json.getStringOrNull("title");
        fontColor = json.getStringOrNull("fontColor");
        linkUrl = json.getStringOrNull("linkUrl");
        urlType = json.optInt("urlType");
        JSONObjectProxy sub = json.getJSONObjectOrNull("subTitle");
        // Callers must check getSubElement for null, since this is the only place it is set.
        if (sub != null) {
            subElement = new SubElement(sub);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public SubElement getSubElement() {
        return subElement;
    }

    public static class SubElement implements Serializable {

        private String title;
        private String fontColor;

        /**
         * Package-private and given only the non-null "subTitle" object by the outer constructor,
         * so it does no null check.
         */
        SubElement(JSONObjectProxy json) {
            title = json.getStringOrNull("title");
            fontColor = json.getStringOrNull("fontColor");
        }

        public String getTitle() {
            return title;
        }

        public String getFontColor() {
            return fontColor;
        }
    }
}
