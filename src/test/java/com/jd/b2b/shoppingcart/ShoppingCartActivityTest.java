/*
 * Exercises the cart screen against the back end. Each test signs in, which empties the cart, and
 * puts lines in through the one.cart function with operate 2. It then opens the screen through
 * AppHost and waits with BuySteps.waitForText for the total or the settle button to show the back
 * end's figures. Taps go to real views of the ExpandableListView, and firstInRows lays that list
 * out by hand at 480 by 4000 pixels so its rows exist as children. Effects are read from the
 * screen or by asking one.cart again with operate 1. Further tests cover the recommendation row
 * and detail, the promotion dialog fragment and the freight line's take-free list.
 */
package com.jd.b2b.shoppingcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cart tab: its lines and total from the back end, a count changed with "+" or typed, lines ticked off and deleted, gifts, the promotion a line takes part in. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void showsTotalAndChangesCount() throws Exception {
        BuySteps.signIn();
        // Two of 1001 and one of 1003 give the 117.50 total waited for below.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "117.50");

        // The list is measured and laid out by hand because it creates no child rows without a
        // size. 480 by 4000 pixels leaves room for every row.
        ExpandableListView list = cart.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View add = null;
        // Takes the first child row that holds a "+" button and passes over rows without one.
        for (int i = 0; i < list.getChildCount() && add == null; i++) {
            add = list.getChildAt(i).findViewById(R.id.product_num_add);
        }
        assertNotNull("a line with +", add);
        add.performClick();
        // One more 1001 takes the total from 117.50 to 146.30, so one 1001 costs 28.80.
        BuySteps.waitForText(cart, R.id.text_totalprice, "146.30");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.jiesuan).getVisibility());
    }

    @Test
    public void settleOpensTheOrderWrite() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        // The settle button carries the ticked count in brackets, so "(1)" shows once the line has
        // loaded ticked.
        BuySteps.waitForText(cart, R.id.jiesuan, "(1)");

        cart.findViewById(R.id.jiesuan).performClick();
        android.content.Intent next = null;
        // Settling goes through the back end before a screen starts, so the test polls up to 200
        // idles for the started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            BuySteps.idle();
            next = org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity();
        }
        assertNotNull("settle opens a screen", next);
        assertEquals("com.jd.b2b.me.order.orderwrite.RealOrderDetailActivity", next.getComponent().getClassName());
    }

    /** A line ticked off leaves the total; in edit mode the marked line is deleted. */
    @Test
    public void untickAndDeleteALine() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "117.50");
        // The first row's box is the 1001 line. Unticking its 2 × 28.80 = 57.60 leaves 117.50 −
        // 57.60 = 59.90, with one line counted for settling.
        firstInRows(cart, R.id.cart_product_cb).performClick();
        BuySteps.waitForText(cart, R.id.text_totalprice, "59.90");
        BuySteps.waitForText(cart, R.id.jiesuan, "结算(1)");
        // Reading the cart back with operate 1 shows that the untick reached the back end as
        // checkType 0.
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"checkType\":0"));

        // change_account switches the cart to edit mode, where the row box marks the line for
        // deletion.
        cart.findViewById(R.id.change_account).performClick();
        BuySteps.idle();
        firstInRows(cart, R.id.cart_product_cb).performClick();
        BuySteps.idle();
        cart.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirm button is looked up in the dialog's window by its id.
        dialog.getWindow().findViewById(R.id.btn_dialog_del_yes).performClick();
        String left = "";
        // Polls the back end until one line is left, then checks that the 1003 line is the one
        // that stayed.
        for (int i = 0; i < 200 && !left.contains("\"cartNum\":\"1\""); i++) {
            BuySteps.idle();
            left = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(left, left.contains("\"skuId\":\"1003\"") && !left.contains("\"skuId\":\"1001\""));
    }

    /** A finger held on a line asks to delete it, and opens no goods' detail when it lifts. */
    @Test
    public void aLongPressedLineAsksToDeleteIt() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "28.80");
        View row = firstInRows(cart, R.id.cart_product_cb);
        // Climbs from the checkbox to the nearest ancestor that takes long clicks, the row that
        // handles the press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // DOWN and then UP at the row's centre. Idling the looper for 2000 ms after the DOWN lets
        // the long-press timeout pass before the finger lifts.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getHeight() / 2f, 0));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // No start on the application means the lift after the long press was not also taken as a
        // tap that opens the goods' detail.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The select-all box draws filled while every line is ticked, and empty once it clears them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void selectAllBoxShowsItsState() throws Exception {
        // Native graphics mode is needed so that drawing the box's drawable produces real pixels
        // to compare.
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.jiesuan, "(1)");
        android.widget.CheckBox all = cart.findViewById(R.id.check_all);
        // The single line loads ticked, so select-all starts checked.
        assertTrue(all.isChecked());
        int ticked = boxCentre(all);
        all.performClick();
        BuySteps.waitForText(cart, R.id.jiesuan, "(0)");
        // Once cleared, the centre pixel must differ from the ticked one, and the ticked pixel
        // must be fully opaque, as a filled box is.
        assertTrue(Integer.toHexString(ticked), !all.isChecked() && ticked != boxCentre(all) && android.graphics.Color.alpha(ticked) == 255);
    }

    /**
     * Draws the checkbox's button drawable alone into a bitmap of its intrinsic size and returns
     * the ARGB of the centre pixel. The box's current checked state decides which picture is
     * drawn.
     */
    private static int boxCentre(android.widget.CheckBox box) {
        android.graphics.drawable.Drawable button = box.getButtonDrawable();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(button.getIntrinsicWidth(), button.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        button.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        button.draw(new android.graphics.Canvas(picture));
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** A count typed in the line's count window, within the goods in stock, becomes the line's count. */
    @Test
    public void aTypedCountWithinTheStockIsTaken() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "28.80");
        // Tapping the row's count opens the count window, which has its own product_et_num field.
        firstInRows(cart, R.id.product_et_num).performClick();
        android.app.Dialog window = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText count = window.findViewById(R.id.product_et_num);
        // a count beyond the int range is set back to the cap, and the window stays
        count.setText("99999999999");
        window.findViewById(R.id.btn_dialog_del_yes).performClick();
        // Parsed as a long, because the typed 11 digits exceed the int range. The test checks only
        // that the value dropped below them, not what the cap is.
        assertTrue(count.getText().toString(), window.isShowing() && Long.parseLong(count.getText().toString()) < 99999999999L);
        count.setText("5");
        window.findViewById(R.id.btn_dialog_del_yes).performClick();
        // Five at 28.80 comes to 144.00.
        BuySteps.waitForText(cart, R.id.text_totalprice, "144.00");
    }

    /** Under its gift promotion, a line offers the gifts; ticking one chooses it at the back end. */
    @Test
    public void aGiftIsChosenUnderItsPromotion() throws Exception {
        BuySteps.signIn();
        // Two of 1002 cost 72.00, and the line sits under a gift promotion.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1002\",\"num\":\"2\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "72.00");
        firstInRows(cart, R.id.checked).performClick();
        String answer = "";
        // The choice goes to the back end, so the test reads the cart back until selectedGiftNum
        // is 1.
        for (int i = 0; i < 200 && !answer.contains("\"selectedGiftNum\":1"); i++) {
            BuySteps.idle();
            answer = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(answer, answer.contains("\"selectedGiftNum\":1"));
    }

    /** A line whose goods is in two promotions takes the other one picked in the promotion window; the total follows. */
    @Test
    public void aLineTakesThePromotionPicked() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1006\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        // One 1006 at 88.00. The promotion picked below takes 5.00 off over 80.00, giving 83.00.
        BuySteps.waitForText(cart, R.id.text_totalprice, "88.00");
        firstInRows(cart, R.id.select_sale_layout).performClick();
        BuySteps.idle();
        // The promotion window is a platform DialogFragment, found by its tag.
        android.app.DialogFragment window = (android.app.DialogFragment) cart.getFragmentManager().findFragmentByTag("SelectPromotionDialogFragment");
        ((android.widget.ListView) window.getView().findViewById(R.id.list)).performItemClick(null, 1, 1);
        window.getView().findViewById(R.id.comfig).performClick();
        BuySteps.waitForText(cart, R.id.text_totalprice, "83.00");
        // Reads the whole window from the row's root view, so the old promotion's text must be
        // gone everywhere.
        String screen = BuySteps.screen(firstInRows(cart, R.id.select_sale_layout).getRootView());
        assertTrue(screen, screen.contains("Biscuits over 80.00: 5.00 off") && !screen.contains("Biscuits over 150.00"));
    }

    /** The promotion window, open while the device turns the screen, gives way with the screen built again. */
    @Test
    public void thePromotionWindowGivesWayWhenTheScreenTurns() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1006\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "88.00");
        firstInRows(cart, R.id.select_sale_layout).performClick();
        BuySteps.idle();
        // Nothing is asserted after recreate. The test passes when rebuilding the activity with
        // the window open throws nothing.
        assertTrue(cart.getFragmentManager().findFragmentByTag("SelectPromotionDialogFragment") != null);
        cart.recreate();
        BuySteps.idle();
    }

    /**
     * Lays the list out the same way as the first test, then returns the view with this id from
     * the first row that has one. The test fails when no row has it.
     */
    private static View firstInRows(Activity cart, int id) {
        ExpandableListView list = cart.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row holds the view");
    }

    /** The cart's recommendation row: the newest salesman's list, whose "more" opens its detail. */
    @Test
    public void recommendationRowLeadsToTheRecommendationsDetail() throws Exception {
        BuySteps.signIn();
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        android.view.ViewGroup row = null;
        // The recommendation row fills in later, so the test polls until the container exists and
        // has children.
        for (int i = 0; i < 300 && (row == null || row.getChildCount() == 0); i++) {
            BuySteps.idle();
            row = cart.findViewById(R.id.recommend_sku_container);
        }
        assertTrue(BuySteps.screen(row), BuySteps.screen(row).contains("88.00") && BuySteps.screen(row).contains("查看更多"));
        // The last child is the "more" entry, and it starts the recommendation detail on the
        // application.
        row.getChildAt(row.getChildCount() - 1).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jd.b2b.recommend.BtrDetailActivity", next.getComponent().getClassName());
        // The newest list's id, 502, is passed as btrId.
        assertEquals("502", next.getStringExtra("btrId"));
    }

    /** The recommendation's add-all button, floating on the screen over its list, puts the list's goods in the cart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recommendationsAddAllPutsItsGoodsInTheCart() throws Exception {
        // The configured 360×640 dp xhdpi screen gives the layout a real size, so the floating
        // button's on-screen extent can be measured.
        BuySteps.signIn();
        Activity detail = AppHost.start("com.jd.b2b.recommend.BtrDetailActivity", "btrId=502");
        View addAll = detail.findViewById(R.id.btn_add_cart);
        android.graphics.Rect shown = new android.graphics.Rect();
        // A visible rect of the button's full size means no part of it is clipped by the screen.
        assertTrue(addAll.getGlobalVisibleRect(shown) && shown.height() == addAll.getHeight() && shown.width() == addAll.getWidth());
        addAll.performClick();
        String cart = "";
        // Polls the back end's cart until its cartNum reads 3, then checks that the list's goods
        // are among the lines.
        for (int i = 0; i < 200 && !cart.contains("\"cartNum\":\"3\""); i++) {
            BuySteps.idle();
            cart = BuySteps.call("one.cart", "{\"operate\":1}");
        }
        assertTrue(cart, cart.contains("Butter biscuits 200g x20") && cart.contains("Tissue paper 10 packs x6"));
    }

    /** Under the free-freight sum, the self-run group's freight line leads to the take-free list of goods to top up with. */
    @Test
    public void freightLineLeadsToTheTakeFreeList() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"},{\"id\":\"1007\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        // 88.00 − 59.20 = 28.80, the price of one 1001 seen in the tests above.
        BuySteps.waitForText(cart, R.id.shop_yunfee, "还差¥59.20");
        cart.findViewById(R.id.layout_yunfee).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The freight line passes type 2 to the take-free list.
        assertEquals(2, next.getIntExtra("type", 0));
        // The list is built from the started intent, so it gets the same extras.
        Activity list = org.robolectric.Robolectric.buildActivity(com.jd.b2b.goodlist.takefreegoodslist.TakeFreeGoodsListActivity.class, next).setup().get();
        BuySteps.waitForText(list, R.id.text_jiajiagou_tips, "此单满88.00元免运费，当前还差59.20元");
        // The goods load after the tip line, so the test polls separately for a goods name.
        for (int i = 0; i < 300 && !BuySteps.screen(list).contains("Dish soap 1.5kg x6"); i++) {
            BuySteps.idle();
        }
        String screen = BuySteps.screen(list);
        // The list offers goods to top up with, and Sparkling water must be absent from it.
        assertTrue(screen, screen.contains("Tissue paper 10 packs x6") && screen.contains("Dish soap 1.5kg x6") && !screen.contains("Sparkling water"));
    }
}
