/*
 * Tests cover listing, editing and adding delivery addresses. Each screen is built with
 * Robolectric.buildActivity from the intent the previous screen recorded through its shadow, and
 * picker results come back through receiveResult. The helper pick waits for one picker level's
 * list and taps its first row, so four calls walk province, city, area and town. Back-end state is
 * read with one.address calls or the server's store. The picker's levels live in static fragment
 * fields, which one test clears first and which another checks are left empty after a picker
 * finishes.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.modle.ConsigneeEntity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's delivery addresses: listed, one changed in the address editor, one added with the area picker. */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeJobsTest {

    @Test
    public void addressIsListedAndRenamed() throws Exception {
        BuySteps.signIn();
        // Opened with getvalue false, for managing the list rather than choosing from it.
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ConsigneeActivity.class).putExtra("getvalue", false);
        Activity list = Robolectric.buildActivity(ConsigneeActivity.class, manage).setup().get();
        ListView rows = list.findViewById(R.id.list_consingee);
        // The adapter starts empty, and rows arrive from the back end after idling.
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
            BuySteps.idle();
        }
        String screen = BuySteps.screen(list);
        assertTrue(screen, screen.contains("建国路1号"));

        // The row tap only records the editor's intent, which the next line takes to build the
        // editor.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(ConsigneeEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_consigness_edit_name)).setText("王店主");
        editor.findViewById(R.id.btn_save_consignee).performClick();
        String addresses = "";
        // Polls the back end's address list until the new name appears, since saving is
        // asynchronous.
        for (int i = 0; i < 200 && !addresses.contains("王店主"); i++) {
            BuySteps.idle();
            addresses = BuySteps.call("one.address", "{\"operate\":10}");
        }
        assertTrue(addresses, addresses.contains("王店主") && addresses.contains("建国路1号"));
    }

    /** An address whose place is changed, saved for the order being written, is handed back to it by its own id. */
    @Test
    public void addressWithANewPlaceIsHandedBackByItsId() throws Exception {
        BuySteps.signIn();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ConsigneeActivity.class).putExtra("getvalue", false);
        Activity list = Robolectric.buildActivity(ConsigneeActivity.class, manage).setup().get();
        ListView rows = list.findViewById(R.id.list_consingee);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
            BuySteps.idle();
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // getvalue true is added to the editor's intent, so this save follows the path for an
        // order being written.
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity().putExtra("getvalue", true);
        // The id is read before editing so the broadcast's entity can be matched to it afterwards.
        long id = ((ConsigneeEntity) edit.getSerializableExtra("ConsigneeEntity")).getId();
        Activity editor = Robolectric.buildActivity(ConsigneeEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.layout_consignee_area).performClick();
        // The same intent is passed back in receiveResult, so the result pairs with this request.
        Intent openPicker = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ConsigneeAreaActivity.class, openPicker).setup().get();
        pick(picker, R.id.list_province);
        pick(picker, R.id.list_city);
        pick(picker, R.id.list_area);
        pick(picker, R.id.list_town);
        // Result code 0 is passed, together with the intent the picker set when the town was
        // chosen.
        Shadows.shadowOf(editor).receiveResult(openPicker, 0, Shadows.shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.btn_save_consignee).performClick();
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            BuySteps.idle();
        }
        // The last broadcast sent must be the change notice, carrying the same id as the edited
        // address.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent changed = sent.get(sent.size() - 1);
        assertEquals("consigneeinfochange", changed.getAction());
        assertEquals(id, ((ConsigneeEntity) changed.getSerializableExtra("ConsigneeEntity")).getId());
    }

    /** Taps the first row of the list of that id once it has rows. */
    private static void pick(Activity activity, int listId) throws Exception {
        // The list is looked up again on each pass because the next level's view may not exist
        // yet, and the wait ends once it has rows.
        ListView rows = null;
        for (int i = 0; i < 300 && (rows == null || rows.getAdapter() == null || rows.getAdapter().getCount() == 0); i++) {
            BuySteps.idle();
            rows = activity.findViewById(listId);
        }
        // A null view is enough here: only position 0 is passed to the list's click.
        rows.performItemClick(null, 0, 0);
        BuySteps.idle();
    }

    /** The back key on the city list goes back one level, to the provinces, and leaves the picker open. */
    @Test
    public void backOnTheCityListReturnsToTheProvinces() throws Exception {
        // A fresh app: no picker level is left from another test's picker.
        com.jd.b2b.fragment.ConsiAreaFragment.areaInstance = null;
        com.jd.b2b.fragment.ConsiTownFragment.townInstance = null;
        com.jd.b2b.fragment.ConsiCityFragment.cityInstance = null;
        BuySteps.signIn();
        Activity picker = Robolectric.buildActivity(ConsigneeAreaActivity.class).setup().get();
        pick(picker, R.id.list_province);
        // Picking a province brings up the city list.
        assertTrue(BuySteps.screen(picker), picker.findViewById(R.id.list_city) != null);
        picker.onBackPressed();
        BuySteps.idle();
        assertTrue("the picker stays open", !picker.isFinishing());
        // After back, the city list is gone and the province list shows again.
        assertTrue(BuySteps.screen(picker), picker.findViewById(R.id.list_city) == null
                && picker.findViewById(R.id.list_province) != null);
    }

    /** A new address: the mobile confirmed by its code, the place chosen level by level in the area picker. */
    @Test
    public void newAddressIsAddedWithTheAreaPicker() throws Exception {
        BuySteps.signIn();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ConsigneeActivity.class).putExtra("getvalue", false);
        Activity list = Robolectric.buildActivity(ConsigneeActivity.class, manage).setup().get();
        list.findViewById(R.id.btn_new_consignee).performClick();
        Activity editor = Robolectric.buildActivity(ConsigneeEditActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        BuySteps.idle();
        // The two screens' texts are joined, so the words are found whichever screen shows them.
        String words = BuySteps.seen(list) + BuySteps.seen(editor);
        assertTrue(words, words.contains("新增地址") && words.contains("收货人姓名") && words.contains("手机号码")
                && words.contains("请选择所在地区") && words.contains("请填写详细地址") && words.contains("提交审核"));
        ((EditText) editor.findViewById(R.id.et_consigness_edit_name)).setText("李店主");
        ((EditText) editor.findViewById(R.id.et_consigness_edit_phone)).setText("13912340000");
        ((EditText) editor.findViewById(R.id.et_consigness_edit_detail_address)).setText("北四环3号");
        editor.findViewById(R.id.btn_get_verification_code).performClick();
        // The server's store records codes sent by phone number, so the test waits until one
        // exists and types it in.
        for (int i = 0; i < 300 && !AppHost.server().store.sentCodes.containsKey("13912340000"); i++) {
            BuySteps.idle();
        }
        ((EditText) editor.findViewById(R.id.et_enter_verification_code)).setText(AppHost.server().store.sentCodes.get("13912340000"));
        editor.findViewById(R.id.btn_confirm_verification_code).performClick();
        // A fixed 20 idles follow the confirm tap, with no condition checked.
        for (int i = 0; i < 20; i++) {
            BuySteps.idle();
        }

        editor.findViewById(R.id.layout_consignee_area).performClick();
        Intent openPicker = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ConsigneeAreaActivity.class, openPicker).setup().get();
        pick(picker, R.id.list_province);
        pick(picker, R.id.list_city);
        pick(picker, R.id.list_area);
        pick(picker, R.id.list_town);
        Shadows.shadowOf(editor).receiveResult(openPicker, 0, Shadows.shadowOf(picker).getResultIntent());
        // The area text joins the four picked levels into one string.
        BuySteps.waitForText(editor, R.id.tv_consigness_edit_area, "北京朝阳区三环以内建外街道");

        editor.findViewById(R.id.btn_save_consignee).performClick();
        String addresses = "";
        for (int i = 0; i < 200 && !addresses.contains("李店主"); i++) {
            BuySteps.idle();
            addresses = BuySteps.call("one.address", "{\"operate\":10}");
        }
        // Two patterns accept either field order within one entry, and [^}]* keeps the name and
        // townId in the same object.
        assertTrue(addresses, addresses.matches("(?s).*\"name\":\"李店主\"[^}]*\"townId\":51034.*")
                || addresses.matches("(?s).*\"townId\":51034[^}]*\"name\":\"李店主\".*"));
    }

    /** A picker that closed on its chosen town leaves none of its levels behind: the next picker closes at one back. */
    @Test
    public void nextAreaPickerClosesAtOneBack() throws Exception {
        BuySteps.signIn();
        ActivityController<ConsigneeAreaActivity> first = Robolectric.buildActivity(ConsigneeAreaActivity.class).setup();
        pick(first.get(), R.id.list_province);
        pick(first.get(), R.id.list_city);
        pick(first.get(), R.id.list_area);
        pick(first.get(), R.id.list_town);
        // Picking the town closes the picker.
        assertTrue(first.get().isFinishing());
        // The first picker's lifecycle is run to destroy before the next one opens, so any level
        // it keeps has to be left behind by its own closing.
        first.pause().stop().destroy();

        Activity next = Robolectric.buildActivity(ConsigneeAreaActivity.class).setup().get();
        BuySteps.idle();
        // A fresh picker starts at provinces, so one back closes it.
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }
}
