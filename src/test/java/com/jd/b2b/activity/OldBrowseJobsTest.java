package com.jd.b2b.activity;

import android.app.Activity;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The older browse screens of com.jd.b2b.activity: category tree, goods list with its sorts. */
@RunWith(RobolectricTestRunner.class)
public class OldBrowseJobsTest {

    /** Runs the app until the screen shows the text, and gives the screen's texts. */
    static String waitFor(Activity activity, String text) throws Exception {
        String screen = "";
        for (int i = 0; i < 200 && !screen.contains(text); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(activity);
        }
        return screen;
    }

    @Test
    public void categoryTreeShowsGoodsOfTheFirstGroup() throws Exception {
        BuySteps.signIn();
        Activity menu = AppHost.start("com.jd.b2b.activity.NewMenulistActivity", "");
        String screen = waitFor(menu, "Sparkling water");
        assertTrue(screen, screen.contains("Drinks") && screen.contains("Snacks")
                && screen.contains("Mineral water 550ml x24") && screen.contains("Sparkling water 330ml x24"));
    }

    @Test
    public void goodsListSortsByPriceBothWays() throws Exception {
        BuySteps.signIn();
        Activity list = AppHost.start("com.jd.b2b.activity.GoodsListActivity",
                "toFunc=one.queryskusBycid;toParams=page=1,pagesize=10,cid=1;title=Drinks");
        System.out.println("FIRST " + waitFor(list, "Sparkling water"));
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " view=" + f.getView() + " h=" + (f.getView() == null ? -1 : f.getView().getHeight()));
            android.widget.ListView lv = (android.widget.ListView) f.getView().findViewById(R.id.list_goods);
            System.out.println("LIST " + lv + " count=" + (lv == null || lv.getAdapter() == null ? -1 : lv.getAdapter().getCount()) + " children=" + (lv == null ? -1 : lv.getChildCount()) + " h=" + (lv == null ? -1 : lv.getHeight()));
        }
        list.findViewById(R.id.tv_price).performClick();
        String up = waitFor(list, "Sparkling water");
        assertTrue(up, up.indexOf("Mineral water") < up.indexOf("Sparkling water"));
        list.findViewById(R.id.tv_price).performClick();
        String down = waitFor(list, "Mineral water");
        assertTrue(down, down.indexOf("Sparkling water") < down.indexOf("Mineral water"));
    }
}
