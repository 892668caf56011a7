package com.jd.lib.icssdk.utils;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.jd.lib.icssdk.AppIcs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.cdyjy.jimcore.App;

/**
 * Smiley codes in chat text (#E-s01 and the like) and their pictures.
 */
public class SmileyParser {
    private static final Pattern SMILEY = Pattern.compile("#E-[sbj]\\d{2}");
    private static SmileyParser sInstance;

    public static synchronized SmileyParser getInstance() {
        if (sInstance == null) {
            sInstance = new SmileyParser();
        }
        return sInstance;
    }

    /** The text with each known smiley code shown as its picture. */
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = SMILEY.matcher(builder);
        while (m.find()) {
            Bitmap bitmap = AppIcs.mArraySmiley == null ? null : AppIcs.mArraySmiley.get(m.group());
            if (bitmap != null) {
                builder.setSpan(new ImageSpan(App.getAppContext(), bitmap), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The smiley code that the text ends with, or null. */
    public CharSequence getSmileyLastMacher(CharSequence text) {
        Matcher m = SMILEY.matcher(text);
        String last = null;
        while (m.find()) {
            if (m.end() == text.length()) {
                last = m.group();
            }
        }
        return last;
    }
}
