/*
 * A single test walks the stock screens in order: the opening screen, a product's detail, then its
 * stock records, where a count of 10 is saved through a dialog. Each step waits by idling, either
 * for the started activity, a view, or a text. The test then checks that the new record's time
 * view and the label in its row are laid out side by side.
 */
package com.jd.b2b;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Walked from the start: a saved stock count's time stands beside its word. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockCountTimeWalkTest {

    @Test
    public void savedStockCountShowsItsTimeBesideItsWord() throws Exception {
        BuySteps.signIn();
        Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        // The bottom button starts the next screen, and the loop idles until Robolectric has
        // recorded that start, so follow has an intent to take.
        open.findViewById(com.jd.psi.R.id.psi_open_bottom_btn).performClick();
        for (int i = 0; i < 300 && Shadows.shadowOf(open).peekNextStartedActivity() == null; i++) {
            BuySteps.idle();
        }
        AppHost.follow(open);
        Activity detail = AppHost.start("com.jd.psi.ui.goods.PSIProductDetailActivity", "goodsNo=DP1001");
        // Average price 23.04 showing marks the detail as loaded before its stock button is used.
        BuySteps.waitForText(detail, com.jd.psi.R.id.product_detail_average_price, "23.04");
        detail.findViewById(com.jd.psi.R.id.goods_detail_confirm_btn_stock).performClick();
        Activity records = AppHost.follow(detail);
        records.findViewById(com.jd.psi.R.id.add_record_pandian_btn).performClick();
        // The quantity field only exists once the add-record tap has built the input, so the loop
        // polls for the view itself.
        for (int i = 0; i < 300 && records.findViewById(com.jd.psi.R.id.pandian_record_stock_qty_et) == null; i++) {
            BuySteps.idle();
        }
        ((EditText) records.findViewById(com.jd.psi.R.id.pandian_record_stock_qty_et)).setText("10");
        records.findViewById(com.jd.psi.R.id.pandian_record_operate_button).performClick();
        BuySteps.idle();
        // 保存 is the dialog's left button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TextView time = null;
        // The time view is looked up again on each pass because it may not exist yet, and the loop
        // ends once it has text.
        for (int i = 0; i < 300 && (time == null || time.getText().length() == 0); i++) {
            BuySteps.idle();
            time = records.findViewById(com.jd.psi.R.id.pandian_record_create_time);
        }
        // The word is taken as the first child of the time view's parent.
        TextView word = (TextView) ((ViewGroup) time.getParent()).getChildAt(0);
        // word.getRight() <= time.getLeft() means no horizontal overlap, and word.getTop() <
        // time.getBottom() keeps the two on a shared band. The message shows both texts if the
        // check fails.
        assertTrue(word.getText() + " " + time.getText(), "盘点记录".contentEquals(word.getText()) && word.isShown()
                && time.isShown() && word.getRight() <= time.getLeft() && word.getTop() < time.getBottom());
    }
}
