package com.jd.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The user's delivery addresses: listed, and one changed in the address editor. */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeJobsTest {

    @Test
    public void addressIsListedAndRenamed() throws Exception {
        BuySteps.signIn();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ConsigneeActivity.class).putExtra("getvalue", false);
        Activity list = Robolectric.buildActivity(ConsigneeActivity.class, manage).setup().get();
        ListView rows = list.findViewById(R.id.list_consingee);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
            BuySteps.idle();
        }
        String screen = BuySteps.screen(list);
        assertTrue(screen, screen.contains("建国路1号"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(ConsigneeEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_consigness_edit_name)).setText("王店主");
        editor.findViewById(R.id.btn_save_consignee).performClick();
        String addresses = "";
        for (int i = 0; i < 200 && !addresses.contains("王店主"); i++) {
            BuySteps.idle();
            addresses = BuySteps.call("one.address", "{\"operate\":10}");
        }
        assertTrue(addresses, addresses.contains("王店主") && addresses.contains("建国路1号"));
    }
}
