/*
 * Shows the invoice notice dialog on a bare activity with a title, a spannable message and a
 * button label. It reads the latest dialog's title, message and button views to check their text.
 * It then clicks the button and checks that the listener ran and that the dialog closed.
 */
package com.jd.b2b.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.jd.b2b.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared notice dialog shows its title and message, and its button runs the caller's action. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void invoiceDialogShowsTextAndRunsButtonAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AtomicBoolean serves as a final holder that the anonymous listener can set.
        final AtomicBoolean clicked = new AtomicBoolean();
        DialogUtil.showInvoiceDialog(activity, "发票须知", new SpannableStringBuilder("电子发票将发送到邮箱"), "我知道了",
                new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void setPositiveButton(DialogInterface dialog, int which) {
                        clicked.set(true);
                    }
                });

        // ShadowDialog returns the last dialog shown, which is the one opened above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发票须知", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("电子发票将发送到邮箱", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView button = (TextView) dialog.findViewById(R.id.positive_button);
        assertEquals("我知道了", button.getText().toString());

        button.performClick();
        assertTrue(clicked.get());
        // The one click must both run the caller's action and dismiss the dialog.
        assertFalse(dialog.isShowing());
    }
}
