package com.jd.b2b.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags Html.fromHtml does not know (such as the wrapping <html>): their text keeps
 * the text view's own colour.
 */
public class CustomTagHandler implements Html.TagHandler {
    private final int defaultColor;
    private int start;

    public CustomTagHandler(Context context, ColorStateList textColors) {
        defaultColor = textColors == null ? 0xFF333333 : textColors.getDefaultColor();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            output.setSpan(new ForegroundColorSpan(defaultColor), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
