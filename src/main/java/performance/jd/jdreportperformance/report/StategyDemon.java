/*
 * Fetches the reporting strategy once per run. It posts the common info JSON, compressed and
 * encrypted, to the rule endpoint and applies the returned text through the StrategyModel
 * singleton. Subclasses get onFetchFinished(true) on success or onStrategyError(0) on any failure.
 * After a success the thread also pauses 2 seconds before run returns.
 */
package performance.jd.jdreportperformance.report;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import performance.jd.jdreportperformance.common.secure.MAZip;
import performance.jd.jdreportperformance.http.StatisHttpPost;
import performance.jd.jdreportperformance.minterface.InitInformation;
import performance.jd.jdreportperformance.model.CommonInfo;
import performance.jd.jdreportperformance.model.StrategyModel;

public abstract class StategyDemon implements Runnable {

    protected Context context;
    protected CommonInfo commonInfo;

    public StategyDemon(Context context, InitInformation initInfo) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        commonInfo = CommonInfo.getInstance(this.context, initInfo);
    }

    public void fetchStrategy() {
        // On failure the error callback fires and the method returns at once, skipping the
        // 2-second pause that follows a success.
        int requestReturn = requestStrategy(context);
        if (0 == requestReturn) {
            /* 请求策略成功 */
            onFetchFinished(true);
        } else {
            onStrategyError(0);
            return;
        }
        try {
            Thread.sleep(2 * 1000);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 请求获取策略
     *
     * @param context Context
     * @return 是否获取策略成功
     */
    public int requestStrategy(Context context) {
        // Returns 0 only when execute gave 0 and the reply was decoded and applied without
        // throwing. Any exception, including one from applyStrategy, yields 1. The request body
        // uses the context field; the parameter is used only to apply the strategy.
        int ret;

        try {
            StatisHttpPost http = new StatisHttpPost(30 * 1000, 10 * 1000, 3, "utf-8", "utf-8",
                    true);
            http.setUrl("http://shooter.example/app_monitor/v1/getRule");
            /* 数据处理、发送 */
            try {
                // Body encoding failure is only printed; execute still runs.
                byte[] strb = MAZip.encrypt(MAZip.compress(commonInfo.toJson(this.context).toString().getBytes()));
                http.setPostData(strb);
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }

            /* 获取策略处理 */
            int code = http.execute();
            if (code == 0) {
                byte[] retB = http.getResponseData();
                String retS = new String(retB, "utf-8");
                applyStrategy(context, retS);
                ret = 0;
            } else {
                ret = 1;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ret = 1;
        }
        return ret;
    }

    /**
     * Stores the new strategy. If it disables sending, the calling thread pauses 800 ms.
     */
    protected void applyStrategy(Context context, String json) {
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

    @Override
    public void run() {
        fetchStrategy();
    }

    public abstract void onStrategyError(int errorCode);

    public abstract void onFetchFinished(boolean result);
}
