/*
 * Composite view that inflates a countdown layout into itself and shows two strings: a name label
 * and a countdown text. Each constructor inflates the layout and binds its two TextViews through
 * initView. Any exception there is only printed, so the fields can stay null, and setdata checks
 * them before writing.
 */
package com.jd.b2b.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewCountdownTextView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound by initView from the inflated layout; they stay null if inflation or the lookup
     * failed.
     */
    TextView countdown_name, countdowntextview;

    public NewCountdownTextView(Context context) {
        super(context);
        try {
            // attachToRoot is true, so the layout's views become children of this LinearLayout and
            // findViewById in initView can reach them.
            LayoutInflater.from(context).inflate(R.layout.new_countdown_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public NewCountdownTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            LayoutInflater.from(context).inflate(R.layout.new_countdown_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public NewCountdownTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        try {
            LayoutInflater.from(context).inflate(R.layout.new_countdown_layout, this, true);
            initView();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initView() {
        // When the patch redirect reports the call as handled, the lookup below is skipped and
        // both fields stay null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.countdown_name = (TextView) findViewById(R.id.countdown_name);
            this.countdowntextview = (TextView) findViewById(R.id.countdown_txt);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setdata(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 2547, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The name is set even when str is null or empty, which clears it. The countdown text is
        // replaced only when str2 is non-empty, so an empty value leaves the previous countdown on
        // screen.
        if (this.countdown_name != null) {
            this.countdown_name.setText(str);
        }
        if (this.countdowntextview != null && !TextUtils.isEmpty(str2)) {
            this.countdowntextview.setText(str2);
        }
    }
}
