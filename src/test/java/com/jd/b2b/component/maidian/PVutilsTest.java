package com.jd.b2b.component.maidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page report is kept in the local database until it is sent, and read back for the batch. */
@RunWith(RobolectricTestRunner.class)
public class PVutilsTest {

    @Test
    public void savedPageReportIsStoredAndReadBack() throws Exception {
        PVutils.savePV("0083");
        JSONArray batch = new JSONArray();
        long end = System.currentTimeMillis() + 10000;
        int lastId = 0;
        while (lastId == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            batch = new JSONArray();
            lastId = PVutils.getPv(10, batch);
        }
        assertTrue(lastId > 0);
        assertEquals(1, batch.length());
        assertEquals("0083", batch.getJSONObject(0).getString("pageId"));
        assertTrue(Long.parseLong(batch.getJSONObject(0).getString("ot")) > 0);
    }
}
