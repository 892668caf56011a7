/*
 * Thin wrappers over SoftInputUtils that show or hide the keyboard for a view.
 */
package com.jd.psi.utils;

import android.content.Context;
import android.view.View;

import com.jd.b2b.component.util.SoftInputUtils;

/**
 * Keyboard helpers of the inventory's input fields.
 */
public class CommonUtil {

    public static void showSoftInput(View editText, Context context) {
        // The view takes focus first, because the keyboard serves the focused view.
        editText.requestFocus();
        SoftInputUtils.showSoftInput(editText, context);
    }

    public static void hideSoftInput(View editText, Context context) {
        SoftInputUtils.hideSoftInput(editText, context);
    }
}
