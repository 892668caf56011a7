package com.jd.b2b.component.maidian;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.b2b.host.AppHost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page reports are kept in the local database, and sent to the back end in batches by its rule. */
@RunWith(RobolectricTestRunner.class)
public class PVutilsTest {

    /** The rule and the in-flight flag are static: a report left running by an earlier test would block this one. */
    @Before
    public void forgetTheRule() {
        PVutils.pv = null;
        PVutils.issendhttp = false;
    }

    @Test
    public void savedPageReportIsStoredAndReadBack() throws Exception {
        PVutils.savePV("0083");
        org.json.JSONObject row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(20);
            JSONArray rows = new JSONArray();
            PVutils.getPv(100, rows);
            for (int j = 0; j < rows.length(); j++) {
                if ("0083".equals(rows.getJSONObject(j).getString("pageId"))) {
                    row = rows.getJSONObject(j);
                }
            }
        }
        assertNotNull(row);
        assertTrue(Long.parseLong(row.getString("ot")) > 0);
    }

    @Test
    public void storedReportsAreSentOnceTheRuleCountIsPassed() throws Exception {
        // A new app has no report in flight (an earlier test's app may have ended mid-send).
        PVutils.issendhttp = false;
        PVutils.pv = null;
        AppHost.backend();
        AppHost.start("com.jd.b2b.activity.MeActivity", "");
        PVutils.sendPost(0, false);
        for (int i = 0; i < 200 && PVutils.pv == null; i++) {
            idle();
        }
        assertNotNull(PVutils.pv);
        int limit = PVutils.pv.getG2Sz();

        for (int i = 0; i <= limit + 1; i++) {
            PVutils.savePV("0008");
            waitForRows(1);
        }
        int left = limit + 2;
        for (int i = 0; i < 200 && left > limit; i++) {
            idle();
            left = PVutils.getPv(100, new JSONArray()) == 0 ? 0 : countRows();
        }
        assertTrue("rows left " + left, left <= limit);
    }

    private static int countRows() {
        JSONArray rows = new JSONArray();
        PVutils.getPv(100, rows);
        return rows.length();
    }

    private static JSONArray waitForRows(int atLeast) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 200 && rows.length() < atLeast; i++) {
            Thread.sleep(20);
            rows = new JSONArray();
            PVutils.getPv(100, rows);
        }
        return rows;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
