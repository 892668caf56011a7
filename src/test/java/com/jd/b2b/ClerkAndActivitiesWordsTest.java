/*
 * Two Robolectric tests drive the app's own screens and read back what they show. The first signs
 * in and opens the shop page. It follows the shop_manage click into the staff screen, passes a
 * clerk through the identity dialog and reads the clerk's row. The second opens the activities
 * screen, waits for its empty state, then lays the list out and measures its footer.
 */
package com.jd.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.b2b.component.widget.home.LoadMoreRecyclerView;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.me.auth.activity.AuthManageActivity;
import com.jd.b2b.me.auth.activity.MyShopActivity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The shop's clerks show the identity given them; my activities' list ends where its rows end. */
@RunWith(RobolectricTestRunner.class)
public class ClerkAndActivitiesWordsTest {

    /**
     * Calls BuySteps.idle up to 300 times and stops as soon as BuySteps.seen contains text. It
     * then returns a fresh seen string. If the text never appears it still returns, so the
     * caller's assertion fails with the screen text as its message.
     */
    private static String shown(Activity activity, String text) throws Exception {
        for (int i = 0; i < 300 && !BuySteps.seen(activity).contains(text); i++) {
            BuySteps.idle();
        }
        return BuySteps.seen(activity);
    }

    /** A clerk passed as 店长 in the 设置备注及身份 dialog shows 店长 in its row. */
    @Test
    public void aClerkPassedShowsTheIdentityGiven() throws Exception {
        BuySteps.signIn();
        Activity shops = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // Polls BuySteps.screen rather than seen. The click below happens once 授权管理 shows or after
        // 300 passes, whichever comes first.
        for (int i = 0; i < 300 && !BuySteps.screen(shops).contains("授权管理"); i++) {
            BuySteps.idle();
        }
        shops.findViewById(R.id.shop_manage).performClick();
        // Robolectric records the activity the click starts but does not launch it, so the
        // recorded intent is used to build a visible AuthManageActivity.
        Activity staff = Robolectric.buildActivity(AuthManageActivity.class,
                Shadows.shadowOf(shops).getNextStartedActivity()).setup().visible().get();
        shown(staff, "通过");
        staff.findViewById(R.id.item_auth_pass).performClick();
        BuySteps.idle();
        // Takes the dialog as the first fragment of the support fragment manager, which holds only
        // if the pass click added it ahead of any other fragment.
        View dialog = ((DialogFragment) ((FragmentActivity) staff).getSupportFragmentManager().getFragments().get(0)).getView();
        dialog.findViewById(R.id.checkBox1).performClick();
        dialog.findViewById(R.id.button2).performClick();
        String seen = shown(staff, "取消关联");
        assertTrue(seen, seen.contains("shopclerk\n店长\n"));
    }

    /** With no activity joined, the list's footer takes no room below 暂无记录. */
    @Test
    public void myActivitiesFooterTakesNoRoomWhenItSaysNothing() throws Exception {
        BuySteps.signIn();
        Activity activities = AppHost.start("com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity", "");
        shown(activities, "暂无记录");
        LoadMoreRecyclerView list = activities.findViewById(R.id.recycler_view);
        View footer = list.getLoadMoreView();
        // Measures the list at exactly 720 px wide and at most 4000 px tall, then lays it out at
        // the measured height. A footer that still kept space would report a height above 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        assertEquals(0, footer.getHeight());
    }
}
