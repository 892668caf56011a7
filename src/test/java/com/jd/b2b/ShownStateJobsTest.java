/*
 * Tests check what screens show once their answers arrive: a guest's home, the default tab of My
 * coupons, and a shop's staff list after its only clerk is unlinked. The helper shown polls the
 * screen's text until a piece of text is present or absent as wanted, and the clerk test then
 * confirms the change with the back end.
 */
package com.jd.b2b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What a screen shows before and after its answers: the home's message count, My coupons' tab, the staff list emptied. */
@RunWith(RobolectricTestRunner.class)
public class ShownStateJobsTest {

    /**
     * Polls up to 300 idles until the screen text's containing text matches present, then asserts
     * it. The screen text is used as the failure message, so a timeout prints what was shown.
     */
    private static String shown(Activity activity, String text, boolean present) throws Exception {
        for (int i = 0; i < 300 && BuySteps.screen(activity).contains(text) != present; i++) {
            BuySteps.idle();
        }
        assertEquals(BuySteps.screen(activity), present, BuySteps.screen(activity).contains(text));
        return BuySteps.screen(activity);
    }

    /** A guest has no message count, so the home's title bar shows no count box beside 消息. */
    @Test
    public void homeShowsNoMessageCountForAGuest() throws Exception {
        Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        // There is no signIn before this start, so the home runs as a guest.
        assertTrue(home.findViewById(R.id.message_count).getVisibility() != View.VISIBLE);
    }

    @Test
    public void myCouponsOpenOnTheUnusedTabChosen() throws Exception {
        BuySteps.signIn();
        Activity mine = AppHost.start("com.jd.b2b.me.coupon.activity.MyCouponsListActivity", "");
        assertTrue(((RadioButton) mine.findViewById(R.id.radiobutton_1)).isChecked());
    }

    /** Unlinking the only clerk empties the list, which then draws. */
    @Test
    public void theLastClerkIsUnlinked() throws Exception {
        BuySteps.signIn();
        // This call comes before the shop screen opens, so the staff list has a shopclerk entry to
        // unlink.
        BuySteps.call("one.sonRoler", "{\"operate\":\"2\",\"bpin\":\"shopowner\",\"leafCpin\":\"shopclerk\"}");
        Activity shops = AppHost.start(MyShopActivity.class.getName(), "");
        shown(shops, "建国路1号", true);
        shops.findViewById(R.id.shop_manage).performClick();
        Activity staff = AppHost.follow(shops);
        shown(staff, "取消关联", true);
        staff.findViewById(R.id.item_cancel_related).performClick();
        BuySteps.idle();
        // Takes the first fragment of the staff screen's manager as the confirm dialog, so it
        // relies on that dialog being the first one there.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) staff).getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.button2).performClick();
        shown(staff, "shopclerk", false);
        View root = staff.getWindow().getDecorView();
        // Drawing the whole window into a bitmap of its own size makes the emptied list go through
        // a full draw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Asks the back end directly, so the unlink is checked beyond what the screen shows.
        assertFalse(BuySteps.call("one.sonRoler", "{\"operate\":\"7\",\"bpin\":\"shopowner\"}").contains("shopclerk"));
    }
}
