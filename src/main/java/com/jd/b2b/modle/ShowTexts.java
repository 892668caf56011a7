/*
 * Builds one piece of display text and its color from a JSON object with "text" and "color" keys,
 * and records the text length. Missing or JSON-null keys fall back to an empty text and the color
 * #222222. A null object leaves text null, color at its default and length 0.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 提示文案 支持分颜色设置
 */
public class ShowTexts implements Serializable {
    /**
     * changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 9087909536538904908L;

    /**
     * Field initializers run before this body even though the fields are declared further down, so
     * color is already #222222 and len 0 on entry.
     */
    public ShowTexts(JSONObject js) {
        try {
            if (js != null) {
                // isNull covers both an absent key and an explicit JSON null; either case gives an
                // empty string.
                setText(js.isNull("text") ? "" : js.getString("text"));
                setColor(js.isNull("color") ? "#222222" : js.getString("color"));
                // The length comes from String.length(), counting UTF-16 chars, so "Hello" gives
                // 5. An empty text skips the call, leaving len at 0.
                if (!TextUtils.isEmpty(this.getText())) {
                    this.setLen(this.getText().length());
                }
            }
        } catch (JSONException e) {
            // A JSONException keeps whatever was set before it: if reading color throws, text is
            // already set but len stays 0.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * 提示文案
     */
    private String text;

    public void setLen(int len) {
        this.len = len;
    }

    public int getLen() {
        return len;
    }

    /**
     * 提示文案长度
     */
    private int len;
    /**
     * 提示文案颜色
     */
    private String color = "#222222";
}
