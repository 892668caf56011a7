package com.jd.b2b.shoppingcart;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The cart tab: its lines and total from the back end, and a count changed with "+". */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void showsTotalAndChangesCount() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"2\"},{\"id\":\"1003\",\"num\":\"1\"}]}");

        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.text_totalprice, "117.50");

        ExpandableListView list = cart.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View add = null;
        for (int i = 0; i < list.getChildCount() && add == null; i++) {
            add = list.getChildAt(i).findViewById(R.id.product_num_add);
        }
        assertNotNull("a line with +", add);
        add.performClick();
        BuySteps.waitForText(cart, R.id.text_totalprice, "146.30");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.jiesuan).getVisibility());
    }

    @Test
    public void settleOpensTheOrderWrite() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1001\",\"num\":\"1\"}]}");
        Activity cart = AppHost.start("com.jd.b2b.shoppingcart.ShoppingCartActivity", "");
        BuySteps.waitForText(cart, R.id.jiesuan, "(1)");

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
