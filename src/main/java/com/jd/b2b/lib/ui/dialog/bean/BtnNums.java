/*
 * Three button-count choices for a dialog: none, one, or two.
 */
package com.jd.b2b.lib.ui.dialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

public enum BtnNums {
     NO_BTN,ONE_BTN, TWO_BTN;

    public static ChangeQuickRedirect changeQuickRedirect;
}
