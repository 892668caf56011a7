/*
 * Buffers report records as JSON strings in a concurrent queue and, when run on its own thread,
 * drains them into JSON arrays and posts each batch, compressed and encrypted, to a report
 * endpoint. Producers call addRecord or addRecords and then wakeUp. The run loop blocks on this
 * object's monitor whenever the queue is empty or the strategy disallows sending. stop sets a
 * volatile flag and wakes the loop so it can exit. Each server reply is applied to the shared
 * StrategyModel singleton, whose flags decide whether later batches are sent.
 */
package performance.jd.jdreportperformance.report;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import performance.jd.jdreportperformance.common.secure.MAZip;
import performance.jd.jdreportperformance.common.utils.CommonUtil;
import performance.jd.jdreportperformance.http.StatisHttpPost;
import performance.jd.jdreportperformance.minterface.InitInformation;
import performance.jd.jdreportperformance.model.CommonInfo;
import performance.jd.jdreportperformance.model.RecordModel;
import performance.jd.jdreportperformance.model.StrategyModel;

public class RealTimeReportDemon implements Runnable {

    protected final String logTag = "RealTimeReportDemon";
    private Context context;
    private CommonInfo commonInfo;
    /**
     * Volatile so that a stop call from another thread is seen by the run loop on its next check.
     */
    private volatile boolean stopped = false;

    /**
     * json队列
     */
    private Queue<String> reportQueue;

    public RealTimeReportDemon(Context context, InitInformation initInfo) {
        reportQueue = new ConcurrentLinkedQueue<String>();
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        commonInfo = CommonInfo.getInstance(this.context, initInfo);
    }

    /**
     * 上传数据组
     */
    private void uploadBatch(JSONArray jsonArray) {
        // Sends only when both StrategyModel flags are true. Otherwise the batch, already removed
        // from the queue, is neither sent nor put back, and the thread blocks until the next
        // wakeUp.
        StrategyModel strategyModel = StrategyModel.getInstance(context);
        if (strategyModel.isRetEnabled() && strategyModel.isReportNetwork()) {
            postRecords(jsonArray);
        } else {
            CommonUtil.logError(logTag, "thread wait:is not update or error net");
            waitForData();
        }
    }

    /**
     * 上传json数组
     */
    private int postRecords(JSONArray jsonArray) {

        // Returns 0 when the post succeeds or sending is disabled, and 1 after a JSON error or an
        // HTTP code other than 0.
        int ret;

        StrategyModel strategyModel = StrategyModel
                .getInstance(context);
        JSONObject sdkDataJson = commonInfo.toJson(context);
        if (strategyModel.isRetEnabled()) {
            ret = 1;
            String body = "";
            try {
                sdkDataJson.put("data", jsonArray);
                body = sdkDataJson.toString();
                ret = 0;
            } catch (JSONException e) {
                ret = 1;
                CommonUtil.logError(logTag, "report json error");
            } catch (OutOfMemoryError e) {
                CommonUtil.logError(logTag, "report out of memory");
                return ret;
            }

            StatisHttpPost http = new StatisHttpPost(30 * 1000, 10 * 1000, 3, "utf-8", "utf-8",
                    true);
            http.setUrl("http://shooter.example/app_monitor/v1/report");
            try {
                // The body is compressed first, then encrypted. A failure here is only printed,
                // and execute still runs.
                byte[] strb = MAZip.encrypt(MAZip.compress(body.getBytes()));
                http.setPostData(strb);
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
            // A code of 0 is treated as success; only then is the reply read and applied as the
            // new strategy.
            int code = http.execute();
            if (code == 0) {
                byte[] retB = http.getResponseData();
                try {
                    String retS = new String(retB, "utf-8");
                    applyStrategyResponse(retS);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                CommonUtil.logError(logTag, "http error");
                ret = 1;
            }
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Updates the singleton strategy from the reply text. If the new strategy disables sending,
     * the calling thread pauses 800 ms.
     */
    protected void applyStrategyResponse(String json) {
        StrategyModel strategyModel = StrategyModel
                .getInstance(context);
        strategyModel.applyStrategy(json);
        if (!strategyModel.isRetEnabled()) {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * 通知取数据
     */
    public void wakeUp() {
        // Must hold this monitor to call notify. It wakes one thread blocked in waitForData,
        // normally the run loop.
        try {
            synchronized (this) {
                this.notify();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 队列睡眠等待
     */
    public void waitForData() {
        // Blocks until notify on this object. An interrupt is only printed, and the method returns
        // so the caller re-checks its conditions.
        try {
            synchronized (this) {
                this.wait();
            }
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void run() {
        while (!stopped) {
            JSONArray outPutJson = drainQueue();
            if (outPutJson != null) {
                uploadBatch(outPutJson);
            } else {
                // The emptiness and stop checks run under the same monitor that wakeUp needs. A
                // wakeUp issued after a producer's add therefore cannot fire between the check and
                // the wait, and is not lost.
                synchronized (this) {
                    if (reportQueue.isEmpty() && !stopped) {
                        waitForData();
                    }
                }
            }
        }
    }

    /**
     * 取出reportQueue的事件记录，组装成json数组
     */
    private JSONArray drainQueue() {
        JSONArray outPutJson = null;
        // Empties the whole queue into one array, skipping entries that are not valid JSON
        // objects. Returns null when the queue is empty, which sends run into its wait branch.
        synchronized (reportQueue) {
            if (reportQueue == null) {
                reportQueue = new ConcurrentLinkedQueue<String>();
            } else if (reportQueue.isEmpty()) {
                //empty do nothing
            } else {
                outPutJson = new JSONArray();
                while (!reportQueue.isEmpty()) {
                    try {
                        String str = reportQueue.poll();
                        if (str != null) {
                            outPutJson.put(new JSONObject(str));
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return outPutJson;
    }


    /**
     * 把接受的数据原样转换成json字符串，存入reportQueue
     */
    public void addRecord(HashMap<String, String> obj) {
        // Only enqueues; the run loop is not woken until wakeUp is called.
        String temp = RecordModel.mapToJson(obj);
        reportQueue.add(temp);
    }

    public void addRecords(ArrayList<HashMap<String, String>> obj) {
        // A null or empty list adds nothing.
        if (obj == null || obj.size() == 0) {
            return;
        }
        for (int i = 0; i < obj.size(); i++) {
            HashMap<String, String> event = obj.get(i);
            addRecord(event);
        }
    }

    public void stop() {
        // Flag first, then wake, so the loop sees stopped when it leaves wait and exits.
        stopped = true;
        wakeUp();
    }
}
