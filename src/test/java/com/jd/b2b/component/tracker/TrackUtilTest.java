package com.jd.b2b.component.tracker;

import static org.junit.Assert.assertTrue;

import com.weltetia.jdma.data.ReportRecord;
import com.weltetia.jdma.db.ReportDatabase;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A click report is kept for upload with its event and sku. */
@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest {

    @Test
    public void clickReportIsStoredForUpload() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("position", "2");
        TrackUtil.saveJDClick("Home_SearchBox", "100023", "", params);

        boolean found = false;
        for (ReportRecord record : ReportDatabase.getInstance(RuntimeEnvironment.getApplication()).queryRecords("quick_log", 50)) {
            String content = String.valueOf(record.getContent());
            found |= content.contains("Home_SearchBox") && content.contains("100023");
        }
        assertTrue(found);
    }
}
