package com.jd.b2b.activity;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The news page: its tabs from the back end, and the first tab's articles. */
@RunWith(RobolectricTestRunner.class)
public class MoneyActivityTest {

    @Test
    public void showsTabsAndArticles() throws Exception {
        BuySteps.awayFromTurn(24 * 3600000L);
        BuySteps.signIn();
        Activity news = AppHost.start("com.jd.b2b.activity.MoneyActivity", "");
        String screen = "";
        for (int i = 0; i < 300 && !screen.contains("第1期"); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(news);
        }
        assertTrue(screen, screen.contains("行业资讯") && screen.contains("经营技巧") && screen.contains("行业资讯 第1期"));
        // an article's time is given in seconds: the first one is from a day ago
        String dayAgo = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        assertTrue(screen, screen.contains(dayAgo));
    }
}
