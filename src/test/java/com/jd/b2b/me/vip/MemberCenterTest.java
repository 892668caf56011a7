/*
 * Signs the shop owner in, opens the member centre through the app host, and polls the screen's
 * texts until the privilege list has arrived. It then checks the address, the level, the
 * next-level line and the privileges.
 */
package com.jd.b2b.me.vip;

import android.app.Activity;

import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The member centre: the shop's level, what the next level takes, and the privileges. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    @Test
    public void showsLevelAndPrivileges() throws Exception {
        BuySteps.signIn();
        Activity centre = AppHost.start("com.jd.b2b.me.vip.MemberCenterActivity", "");
        String screen = "";
        // Polls at most 300 times, and each idle sleeps 50 ms, so the wait gives up after roughly
        // 15 seconds.
        for (int i = 0; i < 300 && !screen.contains("专属价"); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(centre);
        }
        assertTrue(screen, screen.contains("建国路1号") && screen.contains("1  会员"));
        assertTrue(screen, screen.contains("升级为银牌会员") && screen.contains("专属价") && screen.contains("免运费"));
    }
}
