/*
 * Builds a countdown widget from an inflated layout holding six single-character text views and
 * one label, and fills them from a clock-style string. Each constructor inflates the layout into
 * this LinearLayout and then calls initView to look up the child views, so settime depends on
 * construction having got past inflation. Every method first offers the call to the Robust
 * PatchProxy hook and skips its own body when the returned result reports the call as supported.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountdownTextView extends LinearLayout {

    /**
     * Static patch hook handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The six digit views, filled in order from the hour, minute and second characters; textview
     * holds the label.
     */
    TextView textview1;
    TextView textview2;
    TextView textview3;
    TextView textview4;
    TextView textview5;
    TextView textview6;
    TextView textview;

    public CountdownTextView(Context context) {
        super(context);
        try {
            // attachToRoot is true, so the layout's views become children of this view, which
            // initView needs because findViewById only searches this view's own hierarchy; an
            // exception here is printed and initView is not reached.
            LayoutInflater.from(context).inflate(R.layout.countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            LayoutInflater.from(context).inflate(R.layout.countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            LayoutInflater.from(context).inflate(R.layout.countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2498, new Class[]{}, void.class).isSupported) {
            return;
        }

        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview = (TextView) findViewById(R.id.textview);
    }

    /**
     * Shows the digits of a time string laid out like "HH:mm:ss" (positions 0, 1, 3, 4, 6, 7)
     * and the given label text.
     */
    public void settime(String str1, String str2) {
        if (PatchProxy.proxy(new Object[]{str1, str2}, this, changeQuickRedirect, false, 2499,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty string, or one shorter than eight characters, leaves every view
        // unchanged, the label included. The characters at indexes 2 and 5 and anything past index
        // 7 are never read, so "09:45:30" shows 0, 9, 4, 5, 3, 0 in textview1 to textview6.
        if (!TextUtils.isEmpty(str2) && str2.length() >= 8) {
            char[] chararray = str2.toCharArray();

            textview1.setText(String.valueOf(chararray[0]));
            textview2.setText(String.valueOf(chararray[1]));
            textview3.setText(String.valueOf(chararray[3]));
            textview4.setText(String.valueOf(chararray[4]));
            textview5.setText(String.valueOf(chararray[6]));
            textview6.setText(String.valueOf(chararray[7]));
            textview.setText(str1);
        }
    }
}
