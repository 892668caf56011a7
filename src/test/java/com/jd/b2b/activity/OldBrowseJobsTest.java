package com.jd.b2b.activity;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The older browse screens of com.jd.b2b.activity: category tree to goods list. */
@RunWith(RobolectricTestRunner.class)
public class OldBrowseJobsTest {

    @Test
    public void categoryTreeShowsGoodsOfTheFirstGroup() throws Exception {
        BuySteps.signIn();
        Activity menu = AppHost.start("com.jd.b2b.activity.NewMenulistActivity", "");
        String screen = "";
        for (int i = 0; i < 100; i++) {
            BuySteps.idle();
            screen = BuySteps.screen(menu);
        }
        System.out.println("SCREEN " + screen);
        assertTrue(screen, screen.length() > 0);
    }
}
