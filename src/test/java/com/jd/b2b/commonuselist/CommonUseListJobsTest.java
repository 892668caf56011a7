/*
 * Checks the common-use list end to end: after a sign-in and a follow of ware 1005 through the
 * back-end call, the list screen shows it, and its row's cart button puts it in the cart, which is
 * checked by polling the cart call. A second test starts two parabolic cart animations on a bare
 * activity. It then checks that the decor view has as many children after one second as before.
 * find walks the view tree for a shown TextView whose text is exactly the given text.
 */
package com.jd.b2b.commonuselist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.ParabolicAnimation;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The common-use list's job, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonUseListJobsTest {

    @Test
    public void favouritesTabListsTheFollowedWares() throws Exception {
        BuySteps.signIn();
        // Follows sku 1005 so that the favourites list has a ware to show.
        BuySteps.call("one.userFav", "{\"action\":\"add\",\"skus\":[{\"skuId\":\"1005\"}]}");
        // The list's answers come back on worker threads and its rows are built on the main one.
        Activity list = AppHost.start("com.jd.b2b.commonuselist.CommonUseListActivity", "params={\"useSource\":1}");
        for (int i = 0; i < 100 && !BuySteps.screen(list).contains("Green tea drink 500ml x15"); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(list).contains("Green tea drink 500ml x15"));
        // Its row's cart button adds it; the answer redraws the rows on the main thread.
        View row = find(list.getWindow().getDecorView(), "Green tea drink 500ml x15");
        // Walks up from the text view to the first ancestor that holds the cart button, which is
        // taken as the row.
        while (row.findViewById(R.id.im_add_to_shoppingcart) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.im_add_to_shoppingcart).performClick();
        // Each pass asks the cart call again and stops once the answer names sku 1005, after at
        // most 100 idles.
        for (int i = 0; i < 100 && !BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1005\""); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1005\""));
    }

    @Test
    public void cartFlightsTakeTheirLayersAwayWhenTheyLand() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Child count before any flight, so that layers added by the animations can be told apart.
        int layers = decor.getChildCount();
        ParabolicAnimation.startAnim(page, new ImageView(page), new int[]{600, 40}, new int[]{100, 500});
        // The second flight passes a view as its third argument, where the first passed a
        // coordinate pair, so both forms are covered.
        ParabolicAnimation.startAnim(page, new ImageView(page), decor.getChildAt(0), new int[]{100, 500});
        // One second of main-looper time lets both animations run out. Equal counts mean each
        // flight removed the layer it added.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(layers, decor.getChildCount());
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals the given text,
     * or null. contentEquals compares against any CharSequence, so a spanned label still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
