/*
 * One test signs in, adds goods 1001 to the cart and places an order through BuySteps.call. It
 * then opens the activities screen and polls until the header's name contains 建国路1号 and its icon
 * has a drawable. Next it scrolls the list to position 1 and polls again for a brand_icon with a
 * drawable.
 */
package com.jd.b2b;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My activities' header names the shop owner's certified shop, the Me page's, with its picture; a brand's row shows the brand's. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesShopHeaderTest {

    @Test
    public void headerShowsTheCertifiedShopAndItsPicture() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        TextView name = activities.findViewById(R.id.shop_name);
        ImageView icon = activities.findViewById(R.id.shop_icon);
        // Up to 200 passes; the loop keeps going while either the picture or the address is
        // missing.
        for (int i = 0; i < 200 && (icon.getDrawable() == null || !name.getText().toString().contains("建国路1号")); i++) {
            BuySteps.idle();
        }
        assertTrue(name.getText().toString(), name.getText().toString().contains("建国路1号"));
        assertNotNull(icon.getDrawable());
        ((android.support.v7.widget.RecyclerView) activities.findViewById(R.id.recycler_view)).scrollToPosition(1);
        // findViewById can answer null until the scrolled row is bound, so the null check comes
        // before the cast.
        for (int i = 0; i < 200 && (activities.findViewById(R.id.brand_icon) == null
                || ((ImageView) activities.findViewById(R.id.brand_icon)).getDrawable() == null); i++) {
            BuySteps.idle();
        }
        assertNotNull(((ImageView) activities.findViewById(R.id.brand_icon)).getDrawable());
    }
}
