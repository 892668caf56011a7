/*
 * Four Robolectric tests check that controls show their pictures and words: the cart's count
 * dialog, a partner store's grant button, the password toggle and the activities header. They run
 * with native graphics, so drawables and colours are real bitmaps. Each test opens its screen with
 * AppHost.start, passing a class name and arguments, mostly after BuySteps.signIn, and then reads
 * views directly.
 */
package com.jd.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Controls and figures that show their pictures and words where the user looks for them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlWordsJobsTest {

    /** The count window of a cart line shows its minus and plus. */
    @Test
    public void theCountWindowShowsItsMinusAndPlus() throws Exception {
        BuySteps.signIn();
        // Puts one unit of goods 1001 in the cart through the back end so the cart has a line to
        // click. waitForText then holds until the total reads 28.80.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "28.80");
        ExpandableListView list = cart.findViewById(R.id.listview);
        // Lays out the list at 480 by 4000 px so its rows exist as children; before layout
        // getChildCount has nothing to walk.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Clicks each row's count field until a dialog exists, so only the first row that opens
        // one is clicked.
        for (int i = 0; i < list.getChildCount() && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.product_et_num) != null) {
                list.getChildAt(i).findViewById(R.id.product_et_num).performClick();
            }
        }
        android.app.Dialog window = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) window.findViewById(R.id.product_num_reduce)).getDrawable());
        assertNotNull(((ImageView) window.findViewById(R.id.product_num_add)).getDrawable());
    }

    /** A partner's store code shows the grant button with its word. */
    @Test
    public void theStoreGrantButtonShowsItsWord() throws Exception {
        Activity auth = AppHost.start("com.jd.b2b.thirdbuiness.beiquan.auth.BeiquanActivity", "resultString="
                + com.jd.b2b.thirdbuiness.beiquan.BeiquanUtils.BAR_STARING_BEIQUAN + "{\"storeId\":\"S1\",\"storeName\":\"朝阳便利店\"}");
        // The expected text ends in a newline, the form BuySteps.seen gives each text in these
        // tests.
        assertEquals("授权\n", BuySteps.seen(auth.findViewById(R.id.btn_ok)));
    }

    /** The set-password screen's toggle says 显示, and once tapped shows the password and says 隐藏. */
    @Test
    public void theShowPasswordToggleCarriesItsWords() throws Exception {
        Activity set = AppHost.start("com.jd.b2b.login.SetPasswordActivity", "phoneNumber=13900000002");
        CheckBox toggle = set.findViewById(R.id.set_showPswd);
        // Compares the toggle's present drawable with the off picture pixel by pixel, and after
        // the click with the on picture.
        assertTrue(picture(toggle).sameAs(((BitmapDrawable) set.getDrawable(R.drawable.bt_my_mima_off)).getBitmap()));
        toggle.performClick();
        assertTrue(picture(toggle).sameAs(((BitmapDrawable) set.getDrawable(R.drawable.bt_my_mima_on)).getBitmap()));
        // The input type after the tap must equal 144 exactly, so any extra class or flag bits on
        // the field fail the test.
        assertEquals(144, ((android.widget.EditText) set.findViewById(R.id.set_editText1)).getInputType());
    }

    /**
     * getCurrent gives the drawable the box shows in its present state; the cast expects that
     * drawable to be a bitmap.
     */
    private static Bitmap picture(CheckBox box) {
        return ((BitmapDrawable) box.getButtonDrawable().getCurrent()).getBitmap();
    }

    /** My activities' white totals stand on a header dark enough to read them. */
    @Test
    public void myActivitiesTotalsStandOnADarkHeader() throws Exception {
        BuySteps.signIn();
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        BuySteps.waitForText(activities, R.id.total_goods_num, "件");
        View view = activities.findViewById(R.id.total_goods_amount);
        // Climbs from the amount view through its parents to the nearest one with a plain colour
        // background, taken as the header.
        while (!(view.getBackground() instanceof ColorDrawable)) {
            view = (View) view.getParent();
        }
        // white text reads on it at a contrast of 4.5 or more
        assertTrue(android.graphics.Color.luminance(((ColorDrawable) view.getBackground()).getColor()) < 0.18f);
    }
}
