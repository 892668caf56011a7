/*
 * Immutable holder that reads one view description from a JSON object, once in the constructor,
 * and hands each value out through a getter. Every key has a fallback, so a missing key still
 * yields a value.
 */
package com.jd.b2b.cms.jseng;

import org.json.JSONObject;

/**
 * Description of one view that a page script asks for: its content, size, gravity, margins and
 * colours.
 */
public class JSEngineModul {

    private final String imageUrl;
    private final String title;
    private final String url;
    private final float textSize;
    private final String textColor;
    private final String backgroundColor;
    private final double width;
    private final double height;
    private final int gravity;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    public JSEngineModul(JSONObject json) {
        // Missing keys give empty strings for the three texts, textSize 14, textColor "#333333",
        // backgroundColor "#00000000", width and height -2, and 0 for gravity and each padding.
        imageUrl = json.optString("imageUrl");
        title = json.optString("title");
        url = json.optString("url");
        // optDouble also takes a numeric string; textSize is then narrowed to float.
        textSize = (float) json.optDouble("textSize", 14);
        textColor = json.optString("textColor", "#333333");
        backgroundColor = json.optString("backgroundColor", "#00000000");
        width = json.optDouble("width", -2);
        height = json.optDouble("height", -2);
        gravity = json.optInt("gravity");
        paddingLeft = json.optInt("paddingLeft");
        paddingTop = json.optInt("paddingTop");
        paddingRight = json.optInt("paddingRight");
        paddingBottom = json.optInt("paddingBottom");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Width and height stay doubles here; turning them into a view's size is left to the caller.
     */
    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}
