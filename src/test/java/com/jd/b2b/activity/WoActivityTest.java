/*
 * A single test that signs in, builds WoActivity directly and polls until the server's menu is
 * drawn, then taps the avatar. The screen it starts must be SettingsAndAccountManagerActivity, and
 * it must carry a WoSubItemEntity whose client function is accountManagement.
 */
package com.jd.b2b.activity;

import android.content.Intent;

import com.jd.b2b.R;
import com.jd.b2b.modle.WoSubItemEntity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older "my" page: the signed-in user's menu from the server, and the account screen from the avatar. */
@RunWith(RobolectricTestRunner.class)
public class WoActivityTest {

    @Test
    public void showsTheMenuAndOpensTheAccountFromTheAvatar() throws Exception {
        BuySteps.signIn();
        WoActivity page = Robolectric.buildActivity(WoActivity.class).setup().get();
        // The cart text is taken as the sign that the menu has loaded, and the wait allows up to
        // 300 rounds.
        for (int i = 0; i < 300 && !BuySteps.screen(page).contains("goods in the cart"); i++) {
            BuySteps.idle();
        }
        String screen = BuySteps.screen(page);
        assertTrue(screen, screen.contains("shopowner") && screen.contains("Settings") && screen.contains("Account"));

        page.findViewById(R.id.iv_user_head).performClick();
        // The next started intent is read once, with no idle, so the avatar tap has to start the
        // screen at once.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SettingsAndAccountManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("accountManagement", ((WoSubItemEntity) next.getSerializableExtra("WoSubItemEntity")).getClientFun());
    }
}
