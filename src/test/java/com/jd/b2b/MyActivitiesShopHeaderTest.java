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

/** My activities' header names the shop owner's certified shop, the Me page's, and shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesShopHeaderTest {

    @Test
    public void headerShowsTheCertifiedShopAndItsPicture() throws Exception {
        BuySteps.signIn();
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        TextView name = activities.findViewById(R.id.shop_name);
        ImageView icon = activities.findViewById(R.id.shop_icon);
        for (int i = 0; i < 200 && (icon.getDrawable() == null || !name.getText().toString().contains("建国路1号")); i++) {
            BuySteps.idle();
        }
        assertTrue(name.getText().toString(), name.getText().toString().contains("建国路1号"));
        assertNotNull(icon.getDrawable());
    }
}
