/*
 * Runs as a worker thread that sleeps on its own monitor until notified and then makes one report
 * pass. A subclass supplies the four callbacks, and whoever wakes the worker must hold the monitor
 * to call notify. stop only sets a flag, so a sleeping thread notices it after the next wake or an
 * interrupt.
 */
package performance.jd.jdreportperformance.report;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import performance.jd.jdreportperformance.common.secure.MAZip;
import performance.jd.jdreportperformance.common.utils.CommonUtil;
import performance.jd.jdreportperformance.db.DBCore;
import performance.jd.jdreportperformance.http.StatisHttpPost;
import performance.jd.jdreportperformance.minterface.InitInformation;
import performance.jd.jdreportperformance.model.CommonInfo;
import performance.jd.jdreportperformance.model.RecordModel;
import performance.jd.jdreportperformance.model.StrategyModel;

/**
 * Sends the stored records each time it is woken: up to CommonUtil.MAX_RECORD_COUNT of the oldest,
 * with the common info, to the monitor server. Sent records are deleted and the server's answer
 * is applied as the new strategy; the owner hears onReport with the number sent, or onBackoff
 * when the server could not be reached.
 */
public abstract class ReportDemon implements Runnable {
    protected Context context;
    protected CommonInfo commonInfo;
    /**
     * volatile so that a stop from another thread is seen by the loop without locking.
     */
    private volatile boolean stopped = false;

    public ReportDemon(Context context, InitInformation initInfo) {
        // Keeps the application context when there is one, so an Activity that is passed in is not
        // held by the long-lived worker.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        commonInfo = CommonInfo.getInstance(this.context, initInfo);
    }

    public abstract void onReport(int cnt);

    public abstract void onBackoff(int cnt);

    public abstract void onResume();

    public abstract void onCheck();

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {
            synchronized (this) {
                try {
                    // A notify sent while report is running is lost, because nothing is waiting
                    // then; the records stay stored until a later wake.
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the thread for good, whereas stop also needs a wake.
                    return;
                }
            }
            // Checked again after waking, so a stop paired with a notify ends the loop without
            // sending.
            if (!stopped) {
                report();
            }
        }
    }

    private void report() {
        // onCheck runs first on every pass, even when nothing is stored.
        onCheck();
        DBCore db = DBCore.getInstance(context);
        // Takes at most MAX_RECORD_COUNT of the oldest rows per pass; the rest wait for a later
        // wake.
        ArrayList<RecordModel> records = db.queryRecords(CommonUtil.MAX_RECORD_COUNT);
        if (records.isEmpty()) {
            // With nothing stored, the subclass hears onResume and no request is made.
            onResume();
            return;
        }
        try {
            JSONArray data = new JSONArray();
            for (RecordModel record : records) {
                // A record whose json does not parse throws, which ends the pass in onBackoff and
                // leaves every record stored.
                data.put(new JSONObject(record.getJson()));
            }
            JSONObject body = commonInfo.toJson(context);
            body.put("data", data);
            StatisHttpPost http = new StatisHttpPost(CommonUtil.CONNECT_TIMEOUT_MS, CommonUtil.READ_TIMEOUT_MS,
                    CommonUtil.MAX_RETRY_COUNT, CommonUtil.CHARSET_NAME, CommonUtil.CHARSET_NAME, true);
            http.setUrl(CommonUtil.REPORT_URL);
            // The JSON text is gzipped, then Base64-encoded, then posted as the body.
            http.setPostData(MAZip.encrypt(MAZip.compress(body.toString().getBytes(CommonUtil.CHARSET_NAME))));
            if (http.execute() == 0) {
                // Records are deleted before the strategy is applied, so if applyStrategy throws
                // after a 200 they stay deleted, yet the subclass hears onBackoff instead of
                // onReport.
                db.deleteRecords(records);
                StrategyModel.getInstance(context).applyStrategy(new String(http.getResponseData(), CommonUtil.CHARSET_NAME));
                onReport(records.size());
                return;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached after a failed request or any exception; the count passed here is always 0.
        onBackoff(0);
    }
}
