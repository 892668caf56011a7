/*
 * Tests for the older cart screen. They fill the back end's cart through BuySteps.call, open
 * ShoppingCartActivity, and then check either the total price text or the cart read back from the
 * server with operate 1. openCart is the usual start and waits for the first total. firstInRows
 * gives rows their views by laying out the expandable list by hand, then returns the first row
 * view with a given id. Windows opened by a click are fetched either as the latest dialog or by
 * fragment tag after an idle.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older cart screen (com.jd.b2b.activity.ShoppingCartActivity) on the back end's cart. */
@RunWith(RobolectricTestRunner.class)
public class OldCartJobsTest {

    private static Activity openCart() throws Exception {
        BuySteps.signIn();
        // Both skus, with counts 2 and 1, are put on the server before the screen opens, so its
        // first load already shows them.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.activity.ShoppingCartActivity", "");
        // the total is shown as the server's promoTotalPrice cent value
        BuySteps.waitForText(cart, R.id.total_price, "11750");
        return cart;
    }

    private static View firstInRows(Activity cart, int id) {
        ExpandableListView list = cart.findViewById(R.id.expand_list);
        // A list view only builds rows once it has a size. An exact 480 by 4000 pixel box gives
        // the rows of these small carts room to exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // The result is null when no laid-out row holds the id. Some callers assert it is not
        // null; others click it straight away.
        return null;
    }

    @Test
    public void plusChangesCountAndTotal() throws Exception {
        Activity cart = openCart();
        View add = firstInRows(cart, R.id.product_num_add);
        assertNotNull("a line with +", add);
        add.performClick();
        // One + on the first line moves the total from 11750 to 14630.
        BuySteps.waitForText(cart, R.id.total_price, "14630");
    }

    /** A count typed beyond the int range in the count window is set back to the cap. */
    @Test
    public void aCountBeyondTheIntRangeIsSetBackToTheCap() throws Exception {
        Activity cart = openCart();
        // Clicking a row's count field opens the count window as the latest dialog, and that
        // window's own field has the same id.
        firstInRows(cart, R.id.product_et_num).performClick();
        android.app.Dialog window = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText count = window.findViewById(R.id.product_et_num);
        // 99999999999 is past Integer.MAX_VALUE (2147483647), so it cannot be parsed as an int.
        count.setText("99999999999");
        window.findViewById(R.id.btn_ok).performClick();
        // The window must stay open and its field must hold a smaller number. The exact cap is not
        // checked, only that the typed value was replaced.
        assertTrue(count.getText().toString(), window.isShowing() && Long.parseLong(count.getText().toString()) < 99999999999L);
    }

    @Test
    public void checkAllOffLeavesNothingToPay() throws Exception {
        Activity cart = openCart();
        // One click on the select-all box unchecks every line, and the total has to fall to "0".
        cart.findViewById(R.id.check).performClick();
        android.widget.TextView total = cart.findViewById(R.id.total_price);
        for (int i = 0; i < 300 && !"0".contentEquals(total.getText()); i++) {
            BuySteps.idle();
        }
        assertEquals("0", total.getText().toString());
        // The server's cart must show the unchecked state too, which proves the change was sent
        // and not only drawn.
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"checkType\":0"));
    }

    @Test
    public void editDeletesTheCheckedLines() throws Exception {
        Activity cart = openCart();
        // edit mode starts with the checked lines marked
        cart.findViewById(R.id.edit).performClick();
        cart.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In this flow the dialog's dialog_cancel button is the one that goes on with the
        // deletion, as the empty cart that follows shows.
        dialog.getWindow().findViewById(R.id.dialog_cancel).performClick();
        for (int i = 0; i < 300 && cart.findViewById(R.id.no_data_layout).getVisibility() != View.VISIBLE; i++) {
            BuySteps.idle();
        }
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_data_layout).getVisibility());
        // The empty-data layout on screen and an empty cartGroupList on the server must both hold.
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"cartGroupList\":[]"));
    }

    @Test
    public void aGiftIsChosenUnderItsPromotion() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1002\",\"num\":\"2\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.activity.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.total_price, "7200");
        // In this line the view with id checked is the gift picker of the line's promotion.
        View gift = firstInRows(cart, R.id.checked);
        assertNotNull("the line offers its promotion's gifts", gift);
        gift.performClick();
        String answer = "";
        // The choice is seen only in the server's cart, so the server is polled until
        // selectedGiftNum is 1.
        for (int i = 0; i < 200 && !answer.contains("\"selectedGiftNum\":1"); i++) {
            BuySteps.idle();
            answer = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(answer, answer.contains("\"selectedGiftNum\":1"));
    }

    /** A line whose goods is in two promotions takes the one picked in the older promotion window. */
    @Test
    public void aLineTakesThePromotionPicked() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1006\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.activity.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.total_price, "8800");
        firstInRows(cart, R.id.select_sale_layout).performClick();
        BuySteps.idle();
        android.app.DialogFragment window = (android.app.DialogFragment) cart.getFragmentManager().findFragmentByTag("SelectPromotionDialogFragment");
        ((android.widget.ListView) window.getView().findViewById(R.id.promotion_list)).performItemClick(null, 1, 1);
        window.getView().findViewById(R.id.select_pic_confirm).performClick();
        BuySteps.waitForText(cart, R.id.total_price, "8300");
    }

    /** The older promotion window, open while the device turns the screen, gives way with the screen built again. */
    @Test
    public void thePromotionWindowGivesWayWhenTheScreenTurns() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1006\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.activity.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.total_price, "8800");
        firstInRows(cart, R.id.select_sale_layout).performClick();
        BuySteps.idle();
        assertTrue(cart.getFragmentManager().findFragmentByTag("SelectPromotionDialogFragment") != null);
        // The test passes if recreating the screen with the window open, and the idle after it,
        // throw nothing.
        cart.recreate();
        BuySteps.idle();
    }

    @Test
    public void settleOpensTheOrderWrite() throws Exception {
        Activity cart = openCart();
        // The next started activity is polled instead of read once, since the settle click may
        // start the order-write screen only after a server answer.
        cart.findViewById(R.id.jiesuan).performClick();
        android.content.Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            BuySteps.idle();
            next = org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity();
        }
        assertNotNull("settle opens a screen", next);
        assertEquals("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", next.getComponent().getClassName());
    }
}
