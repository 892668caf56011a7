/*
 * Builds the change-IP screen under Robolectric, picks row 1 of both host choosers through the
 * dialogs their fields open, saves, and checks the stored host preferences and the restart. pick
 * opens a field's chooser and clicks a row of the ListView that findList digs out of the latest
 * dialog's window, so each choice goes through the same item-click path as a tap.
 */
package com.jd.b2b.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.SplashActivity;
import com.jd.b2b.me.setting.changeip.ChangeIpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The change-IP settings screen points the app at the hosts picked, through its host preferences. */
@RunWith(RobolectricTestRunner.class)
public class ChangeIpActivityTest {

    /**
     * The field must be clicked first, because the dialog searched is ShadowDialog's latest one.
     * The row's view comes from the adapter only to be handed to performItemClick, and the row
     * index is passed as both position and id.
     */
    private static void pick(ChangeIpActivity screen, int field, int row) {
        screen.findViewById(field).performClick();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Depth-first search in child order that returns the first ListView met, or null when the tree
     * holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savingThePickedHostsWritesThemAndRestartsTheApp() {
        ChangeIpActivity screen = Robolectric.buildActivity(ChangeIpActivity.class).setup().get();
        // seen counts only text views that are shown with a size, so this checks that the default
        // host and the confirm word are laid out and not merely present.
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(screen);
        assertTrue(seen, seen.contains("zgbgw.example") && seen.contains("确定"));
        pick(screen, R.id.text_address_zgb, 1);
        pick(screen, R.id.text_address_jxc, 1);
        // The field shows the row's label before the host, while the saved preference below holds
        // the host alone.
        assertEquals("预发环境 zgbgwb.example", ((TextView) screen.findViewById(R.id.text_address_zgb)).getText().toString());
        screen.findViewById(R.id.btn_ok).performClick();

        // All the saved values share one preferences file named "addressURL". Row 1 in both lists
        // sets the http flag and clears both the test and the online flags.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("addressURL", Context.MODE_PRIVATE);
        assertEquals("zgbgwb.example", sp.getString("addressURL", null));
        assertEquals("jxcgwb.example", sp.getString("addressURL_psi", null));
        assertTrue(sp.getBoolean("isHttp", false));
        assertFalse(sp.getBoolean("IstestAddress", true));
        assertFalse(sp.getBoolean("isOnlineAddress", true));
        // The save ends by starting the splash screen, which the test takes as the app restart.
        assertEquals(SplashActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
