/*
 * Dialog subclass whose three constructors pass their arguments unchanged to the matching Dialog
 * constructors and add no behaviour.
 */
package com.jd.b2b.component.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义的dialog
 *
 */
public class JDB2bDialog extends Dialog {
	public JDB2bDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected JDB2bDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public JDB2bDialog(Context context) {
		super(context);
	}

}
