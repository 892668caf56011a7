package com.jd.b2b.commonuselist;

import android.app.Activity;
import android.view.View;

import com.jd.b2b.R;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** The common-use list's job, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonUseListJobsTest {

    @Test
    public void favouritesTabListsTheFollowedWares() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.userFav", "{\"action\":\"add\",\"skus\":[{\"skuId\":\"1005\"}]}");
        // The list's answers come back on worker threads and its rows are built on the main one.
        Activity list = AppHost.start("com.jd.b2b.commonuselist.CommonUseListActivity", "params={\"useSource\":1}");
        for (int i = 0; i < 100 && !BuySteps.screen(list).contains("Green tea drink 500ml x15"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(BuySteps.screen(list).contains("Green tea drink 500ml x15"));
        // Its row's cart button adds it; the answer redraws the rows on the main thread.
        View add = null;
        for (View row : list.getWindow().getDecorView().findViewById(R.id.loadmore_recycler_view).getTouchables()) {
            add = row.getId() == R.id.im_add_to_shoppingcart && row.isShown() ? row : add;
        }
        add.performClick();System.out.println("DBG add " + add + " cart " + BuySteps.call("one.cart", "{\"operate\":1}"));
        for (int i = 0; i < 100 && !BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1005\""); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1005\""));
    }
}
