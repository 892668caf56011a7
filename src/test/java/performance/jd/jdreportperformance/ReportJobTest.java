/*
 * Checks the performance report path end to end, plus one network label helper. Once the fetched
 * strategy allows the current network, a saved record should appear among the records the monitor
 * back end collected, carrying the common device info. The record is found by a unique cost value.
 * The JVM HTTP proxy settings point requests at the back end; tearDown clears them and destroys
 * the report singleton so each test starts fresh.
 */
package performance.jd.jdreportperformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.jd.b2b.host.AppHost;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

import performance.jd.jdreportperformance.common.utils.NetUtils;
import performance.jd.jdreportperformance.minterface.InitInformation;
import performance.jd.jdreportperformance.model.StrategyModel;
import performance.jd.jdreportperformance.record.JDReportDbImpl;
import stubs.backend.HandlersMonitor;

/** A stored performance record is sent, with the device's common info, to the monitor server. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        JDReportDbImpl.destroy();
    }

    private static JsonObject received(String value) {
        // Reads the list while holding its monitor and returns the first record whose cost
        // matches, or null.
        synchronized (HandlersMonitor.RECORDS) {
            for (JsonObject record : HandlersMonitor.RECORDS) {
                if (record.has("cost") && value.equals(record.get("cost").getAsString())) {
                    return record;
                }
            }
        }
        return null;
    }

    @Test
    public void storedRecordReachesTheMonitorServer() throws Exception {
        String backend = AppHost.backend();
        // The monitor's host name is reached through the JVM's proxy setting, which points at the back end.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", backend.substring(backend.indexOf(':') + 1));
        Context context = RuntimeEnvironment.getApplication();
        InitInformation info = new InitInformation.InformationBuilder("4", "release", "shop1", "1.0", "100").build();

        JDReportDbImpl report = JDReportDbImpl.getInstance(context, info);
        report.startStrategyDemon(context, info);
        // Up to 100 polls of 100 ms, about 10 seconds, for the strategy demon to fetch a strategy
        // that allows reporting on this network.
        for (int i = 0; i < 100 && !StrategyModel.getInstance(context).isReportNetwork(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the server's strategy allows this network", StrategyModel.getInstance(context).isReportNetwork());
        Thread.sleep(300);
        // nanoTime makes the cost unique, so received finds this record and not one saved by
        // another run.
        String cost = String.valueOf(System.nanoTime());
        HashMap<String, String> record = new HashMap<>();
        record.put("type", "launch");
        record.put("cost", cost);
        report.saveRecord(record);

        for (int i = 0; i < 100 && received(cost) == null; i++) {
            Thread.sleep(100);
        }
        JsonObject sent = received(cost);
        assertEquals("launch", sent.get("type").getAsString());
        // A 32-character machine code shows the common device info was added to the record.
        assertEquals(32, sent.get("machineCode").getAsString().length());
    }

    @Test
    public void mobileNetworkIsLabelledByItsGeneration() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow lets the test set the network type that NetUtils reads back through the
        // telephony service.
        ShadowTelephonyManager telephony = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_1xRTT);
        assertEquals("2g", NetUtils.getNetworkType(context));
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals("4g", NetUtils.getNetworkType(context));
    }
}
