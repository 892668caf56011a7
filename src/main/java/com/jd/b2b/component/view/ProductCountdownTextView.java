/*
 * Countdown widget that inflates a layout of five TextViews into this RelativeLayout and fills
 * four of them from one colon-separated string. Constructors inflate and bind the views through
 * initView, printing any failure. settime and setTextColor use the fields without null checks, so
 * they rely on that binding having succeeded. One settime overload also sets a label view from a
 * second argument; the other updates only the four fields.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProductCountdownTextView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * textday, textview1, textview3 and textview5 receive the first to fourth colon-separated
     * fields, and textview receives the separate label string.
     */
    TextView textday;
    TextView textview;
    TextView textview1;
    TextView textview3;
    TextView textview5;

    public ProductCountdownTextView(Context context) {
        super(context);
        try {
            LayoutInflater.from(context).inflate(R.layout.product_countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public ProductCountdownTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            LayoutInflater.from(context).inflate(R.layout.product_countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public ProductCountdownTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        try {
            LayoutInflater.from(context).inflate(R.layout.product_countdown_textview_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.textview1 = (TextView) findViewById(R.id.textview1);
        this.textview3 = (TextView) findViewById(R.id.textview3);
        this.textview5 = (TextView) findViewById(R.id.textview5);
        this.textview = (TextView) findViewById(R.id.textview);
        this.textday = (TextView) findViewById(R.id.text_day);
    }

    /**
     * Null, empty or shorter-than-8-character values are ignored and leave every view unchanged.
     * The value is split on ':' and its first four parts are used, so it needs at least four
     * fields, e.g. "01:02:03:04" puts 01 in textday and 04 in textview5. Any fields after the
     * fourth are dropped.
     */
    public void settime(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 2560, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str2) && str2.length() >= 8) {
            String[] split = str2.split(":");
            this.textday.setText(String.valueOf(split[0]));
            this.textview1.setText(String.valueOf(split[1]));
            this.textview3.setText(String.valueOf(split[2]));
            this.textview5.setText(String.valueOf(split[3]));
            this.textview.setText(str);
        }
    }

    /**
     * Same parsing and length rule as the two-argument overload, but textview keeps its current
     * text.
     */
    public void settime(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2561, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str) && str.length() >= 8) {
            String[] split = str.split(":");
            this.textday.setText(String.valueOf(split[0]));
            this.textview1.setText(String.valueOf(split[1]));
            this.textview3.setText(String.valueOf(split[2]));
            this.textview5.setText(String.valueOf(split[3]));
        }
    }

    /**
     * i is a color resource id, resolved through the resources, not a color value. Only textview1,
     * textview3 and textview5 are recolored, while textday and textview keep their colors.
     */
    public void setTextColor(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.textview1.setTextColor(getResources().getColor(i));
            this.textview3.setTextColor(getResources().getColor(i));
            this.textview5.setTextColor(getResources().getColor(i));
        }
    }
}
