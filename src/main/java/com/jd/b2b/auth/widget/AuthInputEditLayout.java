package com.jd.b2b.auth.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.b2b.R;

/**
 * One field of the authentication form: a title, the input with its hint, and the error tip that
 * shows while the input is not valid. kind says what is valid: 3 an 11-digit mobile number,
 * otherwise text of at least kind characters.
 */
public class AuthInputEditLayout extends LinearLayout {
    private final String errorTips;
    private final int kind;
    private final EditText edittext;
    private final TextView errorView;

    public AuthInputEditLayout(Context context, String title, String hint, String errorTips, int kind) {
        super(context);
        this.errorTips = errorTips;
        this.kind = kind;
        setOrientation(VERTICAL);
        inflateLayout(context);
        ((TextView) findViewById(R.id.auth_item_title)).setText(title);
        edittext = (EditText) findViewById(R.id.auth_item_edit);
        edittext.setHint(hint);
        errorView = (TextView) findViewById(R.id.auth_item_error);
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.auth_et_layout_item, this, true);
    }

    public EditText getEdittext() {
        return edittext;
    }

    public String getEdittextString() {
        return edittext.getText().toString().trim();
    }

    public String getErrorTips() {
        return errorTips;
    }

    public boolean isContentlegal() {
        String text = getEdittextString();
        return kind == 3 ? text.matches("1\\d{10}") : text.length() >= kind;
    }

    /** 1 shows the error tip, 2 hides it. */
    public void setState(int state) {
        if (errorView != null) {
            errorView.setText(errorTips);
            errorView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
