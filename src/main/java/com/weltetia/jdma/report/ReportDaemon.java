/*
 * Uploads one batch of stored records per wake and reports the outcome to a ReportListener.
 * Subclasses run reportAndWait in a loop: it calls reportFromDb, turns its result code into onSent
 * or onError, then blocks on the object's monitor until another thread calls notify. reportFromDb
 * reads a batch size from the SDK strategy and loads records for its mode. Mode 0 takes AB records
 * first and then statistic rows; mode 1 takes quick_log rows. It posts them as one JSON envelope
 * and, when "c" is "0", deletes the sent id range. The HTTP callback writes the result and the
 * deleted count into fields that reportAndWait then reads.
 */
package com.weltetia.jdma.report;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.common.codec.DataCodec;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.common.utils.NetworkUtil;
import com.weltetia.jdma.core.ReportConfig;
import com.weltetia.jdma.core.SdkManager;
import com.weltetia.jdma.data.ReportInfoProvider;
import com.weltetia.jdma.data.ReportRecord;
import com.weltetia.jdma.db.ReportDatabase;
import com.weltetia.jdma.http.HttpErrorCallback;
import com.weltetia.jdma.http.HttpSender;
import com.weltetia.jdma.http.entity.HttpResponse;
import com.weltetia.jdma.http.entity.request.RequestBuilder;
import com.weltetia.jdma.http.exception.HttpException;
import com.weltetia.jdma.http.exception.HttpNetworkException;
import com.weltetia.jdma.http.exception.HttpSslException;
import com.weltetia.jdma.http.exception.HttpTimeoutException;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类说明：上报引擎 */
public abstract class ReportDaemon implements Runnable{
	protected Context context;

	/**
	 * Static, so enableCompression turns compression on for every daemon in the process; it starts
	 * off.
	 */
	private static boolean compressEnabled = false;
	/**
	 * volatile so a stop set from another thread is seen by the run loop.
	 */
	protected volatile boolean stopFlag = false;

	/**
	 * Rows removed by the last successful delete; reportAndWait passes it to onSent.
	 */
	private int deletedCount = 0;

	private ReportListener listener = null;

	public ReportDaemon(Context context, int mode, ReportListener listener) {
		this.context = context;
		// type is declared with an initializer further down, but field initializers run before
		// this constructor body, so the mode passed here is the value that stays.
		this.type = mode;
		this.listener = listener;
	}

	public static void enableCompression(){
		compressEnabled = true;
	}

	/**
	 * 设置停止标志，停止线程
	 */
	public void stop() {
		stopFlag = true;
	}

	/**
	 * 执行一次上报，并等待唤醒
	 */
	public void reportAndWait() {
		int reportRet = reportFromDb();  // 上报db中的记录，并返回结果
		// -1 and -2 both reach the listener as -1; only the timeout result -3 keeps its own code.
		switch (reportRet) {
		case 0:
			// 上报成功
			if (listener != null) {
				listener.onSent(deletedCount);
			}
			break;
		case -1:
			if (listener != null) {
				listener.onError(-1);
			}
			break;
		case -2:
			if (listener != null) {
				listener.onError(-1);
			}
			break;
		case -3:
			if (listener != null) {
				listener.onError(-3);
			}
			break;
		default:
			break;
		}

		try {
			// Waits on this object's monitor, which QuickReporter locks to call notify. An
			// interrupt just returns, so the caller's loop checks stopFlag again.
			synchronized (this) {
				wait();
			}
		} catch (InterruptedException e) {
		}
	}

	private int lastResult = 0;
	private boolean useHttps = true;
	private int type = 0;

	/**
	 * @Description 上报db中的内容
	 */
	protected int reportFromDb() {
        // Starts at -2, which is returned when reporting is switched off, no count is available,
        // or no records are found.
        lastResult = -2;
        if(SdkManager.getInstance().getStrategy().getReportSwitch() != 1){
            return lastResult;
        }
        int readCount = 0;
        // A mode other than 0 or 1 leaves the count at 0 and returns -2; mode 1 also gets 0 when
        // there is no report config.
        if (type == 0) {
            readCount = SdkManager.getInstance().getReportCount(NetworkUtil.getNetworkType(context));
        } else if (type == 1) {
            ReportConfig reportConfig = SdkManager.getInstance().getReportConfig();
            if (reportConfig != null) {
                readCount = reportConfig.getNetStrategy().getReportCount(NetworkUtil.getNetworkType(context));
            }
        }
        LogUtil.d("ReportDemon", "reportDemonMain[count" + readCount + "]");  // 系统策略上报的数量

        if (0 == readCount) {
            return lastResult;
        }

        int readCountAB = 0;
        int restCount = 0;
        ArrayList<ReportRecord> records = null;
        if( type == 0){
            // Example: a count of 50 with 4 AB records reads 46 statistic rows, 50 in all. With 10
            // AB records and a count of 8, restCount becomes 0 and only the AB records are sent.
            records = ReportDatabase.getInstance(context).queryAbRecords(10);   // 先取ab的记录
            readCountAB = records.size();
            restCount = readCount - readCountAB; // 后取sta的记录
            if(restCount > 0){
                records.addAll(ReportDatabase.getInstance(context).queryRecords("statistic", restCount));
            }else{
                restCount = 0;
            }
        }else if( type == 1){  // 快速上报
            records = ReportDatabase.getInstance(context).queryRecords("quick_log", readCount);  // 按策略上报
            // For quick_log the target is the number of rows actually read, which may fall short
            // of readCount.
            restCount = records.size();
        }
        if (records == null || records.isEmpty()) {
            return lastResult;
        }

		int result = -1;

		String reportJson;
		long startId;
		long lastId;

		try {
			startId = -1;
			lastId = -1;
			JSONObject root = ReportInfoProvider.getInstance(context).getBasicInfo();
			JSONArray data = new JSONArray();
			int size = records.size();
			for (int i = 0; i < size; i++) {
				ReportRecord r = records.get(i);
				JSONObject dataObj = new JSONObject(r.getContent());
				data.put(dataObj);
				// startId and lastId bound only the non-AB part, which follows the AB records:
				// with 4 AB records out of 50, they are the ids at positions 4 and 49. If every
				// record is AB, both stay -1.
				if (i == readCountAB) {
					startId = Long.parseLong(r.getId());
				}
				if (i == size - 1 && i >= readCountAB) {
					lastId = Long.parseLong(r.getId());
				}
			}

			root.put("data", data);
			reportJson = root.toString();
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
			return result;
		} catch (OutOfMemoryError e) {
			return result;
		}

		final String ownHost = SdkManager.getInstance().getReportHost();

		HttpSender sender = new HttpSender();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("JD-STD", ReportInfoProvider.getInstance(context).getStdHeader());

		RequestBuilder RequestBuilder = new RequestBuilder()
				.url("https://" + ownHost).method("POST")
				.headers(headers);

		LogUtil.d("JDMASDK", "reportFromDB:" + reportJson);
		if (compressEnabled) {
			try {
				byte[] compressReq = DataCodec.compress(reportJson.getBytes());
				RequestBuilder.body(DataCodec.encode(compressReq));
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		} else {
			RequestBuilder.body(reportJson);
		}

		final long reportStartId = startId;
		final long reportLastId = lastId;
		final boolean hasABTest = readCountAB > 0;
		final int targetCount = restCount;
		final int srcCount = readCount;
		HttpErrorCallback callback = new HttpErrorCallback() {

			@Override
			public void onSuccess(HttpResponse rsp) {
				try {
					JSONObject json = new JSONObject(rsp.getBody());
					if (json.optString("c", "").equals("0")) {
						LogUtil.d("JDMASDK", "http report success");
						if (type == 0) {
							// Deletes the id range from startId to lastId in this mode's table;
							// any AB records that were sent are cleared separately below.
							deletedCount = ReportDatabase.getInstance(context).deleteRecords(
									"statistic",
									reportStartId, reportLastId);
						} else if (type == 1) {
							deletedCount = ReportDatabase.getInstance(context).deleteRecords(
									"quick_log",
									reportStartId, reportLastId);
						}
						if(hasABTest){
						    ReportDatabase.getInstance(context).clearAbRecords();
                        }
						lastResult = 0;
					} else {
						lastResult = -1;
					}
				} catch (JSONException e) {
					ThrowableExtension.printStackTrace(e);
					lastResult = -1;
				} catch(Throwable e){
				    ThrowableExtension.printStackTrace(e);
				    lastResult = -1;
				}
			}

			@Override
			public void onFailure(HttpException exception) {
				// A timeout maps to -3, which QuickReporter answers with a five-minute wait; any
				// other failure maps to -2.
				if (exception instanceof HttpTimeoutException) {
				    lastResult = -3;
				    useHttps = false;
				}else{
				    lastResult = -2;
				
				    if(useHttps && exception != null){
    				    if(exception instanceof HttpNetworkException){
    				        useHttps = false;
    				    }
    				    if(exception instanceof HttpSslException){
    				        if(((HttpSslException)exception).getError() instanceof NoSuchAlgorithmException){
    				            useHttps = false;
    				        }
                            if(((HttpSslException)exception).getError() instanceof KeyManagementException){
                                useHttps = false;
                            }
    				    }
    				}
				}

			}

			@Override
			public void onComplete() {
				// Fires when the target is smaller than the strategy count. For quick_log that
				// means fewer rows existed than the count; for mode 0 it happens whenever any AB
				// records were taken, since they are subtracted from the target.
				if (listener != null && targetCount < srcCount) {
					listener.onCheckInterval();
				}
			}

		};

		sender.send(RequestBuilder.build(), callback);
		// Returns lastResult as it stands once send returns, so it shows the callback's outcome
		// only if the callback ran before then.
		return lastResult;
	}

}
