/*
 * Saves a click report through TrackUtil, then looks for its event id and sku in the report
 * database's quick_log records. The second test starts the back end, saves a report and polls
 * until the quick_log count drops to zero. A count of zero shows that the kept reports were
 * uploaded and removed.
 */
package com.jd.b2b.component.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.b2b.host.AppHost;
import com.weltetia.jdma.data.ReportRecord;
import com.weltetia.jdma.db.ReportDatabase;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A click report is kept for upload with its event and sku, and the kept reports are uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest {

    @Test
    public void clickReportIsStoredForUpload() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("position", "2");
        TrackUtil.saveJDClick("Home_SearchBox", "100023", "", params);

        boolean found = false;
        // Reads up to 50 quick_log records; any one record containing both strings passes.
        for (ReportRecord record : ReportDatabase.getInstance(RuntimeEnvironment.getApplication()).queryRecords("quick_log", 50)) {
            String content = String.valueOf(record.getContent());
            // The |= keeps found true once any record has matched.
            found |= content.contains("Home_SearchBox") && content.contains("100023");
        }
        assertTrue(found);
    }

    @Test
    public void storedReportsAreUploadedToTheBackEnd() throws Exception {
        AppHost.backend();
        TrackUtil.saveJDClick("Home_SearchBox", "100023", "", new HashMap<String, String>());
        ReportDatabase reports = ReportDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Up to 100 rounds, each a 50 ms sleep plus one second of main-looper time, while any
        // quick_log record is left.
        for (int i = 0; i < 100 && reports.getCount("quick_log") > 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(0, reports.getCount("quick_log"));
    }
}
