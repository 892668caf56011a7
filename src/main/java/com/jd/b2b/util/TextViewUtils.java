/*
 * Text helpers for TextViews. Every setTextAndColor overload joins the text of its list entries
 * into one string and works out each entry's end offset from the lengths the entries report. It
 * then puts a ForegroundColorSpan over each entry's range and sets the result on the TextView. The
 * overloads differ in entry type, in what happens to entries with no color, and in whether entries
 * with a link become clickable. BanjiaoToQuanjiao maps full-width characters to their ASCII forms.
 */
package com.jd.b2b.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.ProductObject.NewAdWords;
import com.jd.b2b.modle.ProductObject;
import com.jd.b2b.modle.ShowTexts;

import java.util.ArrayList;

public class TextViewUtils {

    /**
     * Converts the ideographic space U+3000 to a plain space. Each character strictly between
     * U+FF00 and U+FF5D, that is U+FF01 to U+FF5C, becomes the character 65248 below it, and all
     * other characters pass through. A null s throws NullPointerException.
     */
    public static String BanjiaoToQuanjiao(String s)
    {
        char[] chs =s.toCharArray();
        for (int i = 0; i < chs.length; i++)
        {
            if (chs[i]=='\u3000')
            {
                chs[i]=' ';
            }
            else if ('\uff00'<chs[i]&&chs[i]<'\uff5d')
            {
                // Full-width A is U+FF21 = 65313, and 65313 - 65248 = 65, which is ASCII 'A'.
                chs[i]=(char) (chs[i]-65248);
            }
        }
        return new String(chs);
    }

    /**
     * A null TextView or a null or empty list returns without touching the view.
     */
    public static void setTextAndColor(TextView textView, final ArrayList<ShowTexts> arrayList){
        if (textView == null)return;
        if (arrayList == null || arrayList.size() == 0)return;
        int[] strLens = new int[arrayList.size()];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            ShowTexts showTexts = arrayList.get(i);
            if (showTexts != null){
                buffer.append(showTexts.getText());
                if (i == 0){
                    strLens[i] = showTexts.getLen();
                } else {
                    // strLens holds running end offsets taken from getLen, not from the appended
                    // text. Lengths 1, 2, 3 give offsets 1, 3, 6, so entry 1 covers [1, 3). Each
                    // getLen must match its text's length, because setSpan throws when a range
                    // runs past the end of the string.
                    strLens[i] = strLens[i-1] + showTexts.getLen();
                }
            }
        }
        SpannableString sp = new SpannableString(buffer.toString());
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) == null)continue;

            String color = arrayList.get(i).getColor();
            // Entries with an empty color get no span and keep the TextView's own text color.
            if (TextUtils.isEmpty(color))continue;

            if (i == 0){
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which leaves the method before setText runs.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0,strLens[i],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        textView.setText(sp);
    }

    /**
     * Same steps as the ShowTexts overload, applied to ProductObject.ShowTexts entries.
     */
    public static void setTextAndColor(TextView textView, final ArrayList<ProductObject.ShowTexts> arrayList, int keepLen){
        if (textView == null)return;
        if (arrayList == null || arrayList.size() == 0)return;
        int[] strLens = new int[arrayList.size()];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            ProductObject.ShowTexts showTexts = arrayList.get(i);
            if (showTexts != null){
                buffer.append(showTexts.getText());
                if (i == 0){
                    strLens[i] = showTexts.getLen();
                } else {
                    strLens[i] = strLens[i-1] + showTexts.getLen();
                }
            }
        }
        SpannableString sp = new SpannableString(buffer.toString());
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) == null)continue;

            String color = arrayList.get(i).getColor();
            if (TextUtils.isEmpty(color))continue;

            if (i == 0){
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0,strLens[i],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        textView.setText(sp);
    }




    /**
     * Like the other ProductObject.ShowTexts overload, except that an entry with no color is
     * painted #222222, so every non-null entry gets a span.
     */
    public static void setTextAndColor(TextView textView, final ArrayList<ProductObject.ShowTexts> arrayList, int keepLen, int changeIndex){
        if (textView == null)return;
        if (arrayList == null || arrayList.size() == 0)return;
        int[] strLens = new int[arrayList.size()];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            ProductObject.ShowTexts showTexts = arrayList.get(i);
            if (showTexts != null){
                buffer.append(showTexts.getText());
                if (i == 0){
                    strLens[i] = showTexts.getLen();
                } else {
                    strLens[i] = strLens[i-1] + showTexts.getLen();
                }
            }
        }
        SpannableString sp = new SpannableString(buffer.toString());
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) == null)continue;

            String color = arrayList.get(i).getColor();
            if (!TextUtils.isEmpty(color)){
                if (i == 0){
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0,strLens[i],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (i == 0){
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),0,strLens[i],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(sp);
    }


    /**
     * An entry with a color and a non-empty href is also underlined and given a ClickableSpan that
     * opens the href through activity.toMWithLogin. An entry with an href but no color gets
     * neither, because the empty-color check skips it first.
     */
    public static void setTextAndColor(TextView textView, final ArrayList<ProductObject.NewAdWords> arrayList,
                                       final MyActivity activity){
        if (textView == null)return;
        if (arrayList == null || arrayList.size() == 0)return;
        int[] strLens = new int[arrayList.size()];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            ProductObject.NewAdWords showTexts = arrayList.get(i);
            if (showTexts != null){
                buffer.append(showTexts.getText());
                if (i == 0){
                    strLens[i] = showTexts.getLen();
                } else {
                    strLens[i] = strLens[i-1] + showTexts.getLen();
                }
            }
        }
        SpannableString sp = new SpannableString(buffer.toString());
        for (int i = 0; i < arrayList.size(); i++) {
            // words is final so that each click handler captures its own entry rather than the
            // loop variable.
            final ProductObject.NewAdWords words = arrayList.get(i);
            if (words == null)continue;

            String color = words.getColor();
            if (TextUtils.isEmpty(color))continue;

            if (i == 0){
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0,strLens[i],Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(words.getHref())){
                    sp.setSpan(new UnderlineSpan(), 0, strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // ClickableSpan only receives taps when the TextView uses a link movement
                    // method, and this method leaves the TextView's movement method unchanged.
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            activity.toMWithLogin(words.getHref(), "", true, 0, false);
                        }

                    }, 0, strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)),strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(words.getHref())){
                    sp.setSpan(new UnderlineSpan(), strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            activity.toMWithLogin(words.getHref(), "", true, 0, false);
                        }

                    }, strLens[i-1], strLens[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        textView.setText(sp);
    }


}
