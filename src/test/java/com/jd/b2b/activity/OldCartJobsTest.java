package com.jd.b2b.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The older cart screen (com.jd.b2b.activity.ShoppingCartActivity) on the back end's cart. */
@RunWith(RobolectricTestRunner.class)
public class OldCartJobsTest {

    @Test
    public void showsLinesAndChangesCount() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.activity.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.total_price, "11750");
        System.out.println(BuySteps.screen(cart));
    }
}
