/*
 * Sends one record map to the report server as a single POST, without touching the local database.
 * Each public overload queues doReportInstantly on TaskExecutor. That method wraps the map as the
 * only element of a "data" array inside the basic info object from ReportInfoProvider, compresses
 * and encodes the JSON, and posts it with the JD-STD header to the given host or to the SDK's
 * report host. The response callback turns the server's "c" field into listener calls, and some
 * SSL failures clear the shared useHttps flag.
 */
package com.weltetia.jdma.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.common.codec.DataCodec;
import com.weltetia.jdma.common.utils.JsonUtil;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.common.utils.TaskExecutor;
import com.weltetia.jdma.core.SdkManager;
import com.weltetia.jdma.data.ReportInfoProvider;
import com.weltetia.jdma.http.HttpCallback;
import com.weltetia.jdma.http.HttpSender;
import com.weltetia.jdma.http.entity.HttpResponse;
import com.weltetia.jdma.http.entity.request.RequestBuilder;
import com.weltetia.jdma.http.exception.HttpException;
import com.weltetia.jdma.http.exception.HttpNetworkException;
import com.weltetia.jdma.http.exception.HttpSslException;
import com.weltetia.jdma.http.exception.HttpTimeoutException;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

 /**
  * @类说明：快速上报
  */
 public class InstantReporter {
     /**
      * Kept from the first getInstance call; contexts passed on later calls are ignored because
      * the instance already exists.
      */
     private Context context;
     /**
      * Starts true, and enableCompression only sets it to true again, so in this class every body
      * goes through compress and encode.
      */
     private boolean compressEnabled = true;
     
     /**
      * Shared by all sends. A failure whose SSL cause is NoSuchAlgorithmException or
      * KeyManagementException clears it, and once it is false the failure callback no longer logs
      * network or timeout errors.
      */
     private boolean useHttps = true;
     
     private static InstantReporter instance;

     private InstantReporter(Context context) {
         this.context = context;
     }

     public static InstantReporter getInstance(Context context) {
         if(instance == null){
             synchronized(InstantReporter.class){
                 if(instance == null){
                     instance = new InstantReporter(context);
                 }
             }
         }
         return instance;
     }

     /**
      * 重载的上报接口
      * 
      * @param data 上报内容
      * @param host 上报的地址
      */
     public void reportInstantly(final HashMap<String, String> data, final String host) {
         // Any Throwable is printed and nothing is reported back, since this overload has no
         // listener.
         TaskExecutor.getInstance().execute(new Runnable() {
             @Override
             public void run() {
                 try {
                     // A null listener makes doReportInstantly skip every callback, and a
                     // non-empty host here replaces the SDK's report host.
                     doReportInstantly(data, host, null);
                 } catch (Throwable exp) {
                     ThrowableExtension.printStackTrace(exp);
                 }
             }
         });
     }

     /**
      * 可以返回错误方式的上报接口
      * 
      * @param data 上报内容
      * @param listener 上报返回内容
      */
     public void reportInstantly(final HashMap<String, String> data, final InstantReportListener listener) {
         TaskExecutor.getInstance().execute(new Runnable() {
             @Override
             public void run() {
                 try {
                     doReportInstantly(data, null, listener);
                 } catch (Throwable exp) {
                     ThrowableExtension.printStackTrace(exp);
                     // Also reports failure for exceptions that escape doReportInstantly's own
                     // catches, such as those from building the request or calling send.
                     if (listener != null)
                         listener.onFailed();
                 }
             }
         });
     }


     /**
      * 快速上报真正的处理函数
      * 
      * @param data 上报内容
      * @param host 上报地址
      * @param listener 上报返回内容
      */
     private void doReportInstantly(HashMap<String, String> data, String host,
             final InstantReportListener listener) {
         // Both stay empty if building fails before they are assigned, and the code below still
         // runs: onDataReady gets the empty record, and the empty report string is what gets
         // compressed and sent.
         String recordJson = "";
         String reportStr = "";
         try {
             ReportInfoProvider instance = ReportInfoProvider.getInstance(context);
             JSONObject basicInfo = instance.getBasicInfo();
             if (null == basicInfo) {
                 if (listener != null)
                     listener.onFailed();
                 return;
             }
             JSONArray dataJson = new JSONArray();
             // The map becomes one JSON object, so each call sends exactly one record as the
             // single element of the data array.
             recordJson = JsonUtil.toJson(data);
             dataJson.put(new JSONObject(recordJson));
             basicInfo.put("data", dataJson);
             reportStr = basicInfo.toString();
             LogUtil.d("reportInstantly's data:" + reportStr);
         } catch (Throwable exp) {
             ThrowableExtension.printStackTrace(exp);
         }
         // Called before any network work, with the record JSON rather than the full envelope.
         if (listener != null)
             listener.onDataReady(recordJson);

         HttpSender sender = new HttpSender();
         // 请求header设置
         HashMap<String, String> headers = new HashMap<>();
         headers.put("JD-STD", ReportInfoProvider.getInstance(context).getStdHeader());

         final String ownHost = TextUtils.isEmpty(host) ? SdkManager.getInstance().getReportHost() : host;

         RequestBuilder RequestBuilder = new RequestBuilder()
                 .url("https://" + ownHost).method("POST")
                 .headers(headers);

         if (compressEnabled) {
             try {
                 byte[] compressReq = DataCodec.compress(reportStr.getBytes());
                 // A null result from compress ends the report as failed before anything is sent.
                 if (null == compressReq) {
                     if (listener != null)
                         listener.onFailed();
                     return;
                 }

                 RequestBuilder.body(DataCodec.encode(compressReq));
             } catch (Throwable exp) {
                 ThrowableExtension.printStackTrace(exp);
             }
         } else {
             RequestBuilder.body(reportStr);
         }

         sender.send(RequestBuilder.build(), new HttpCallback() {
             @Override
             public void onSuccess(HttpResponse rsp) {
                 try {
                     // Only a "c" field equal to the string "0" counts as success. A missing field
                     // defaults to an empty string and so counts as failure, and so does a body
                     // that cannot be parsed.
                     JSONObject jsonResp = new JSONObject(rsp.getBody());
                     if (jsonResp.optString("c", "").equals("0")) {
                         LogUtil.d("http report instantly success");
                         if (listener != null)
                             listener.onSuccess();
                     }
                     else {
                         if (listener != null)
                             listener.onFailed();
                     }
                 } catch (Throwable exp) {
                     ThrowableExtension.printStackTrace(exp);
                     if (listener != null)
                         listener.onFailed();
                 }
             }

             @Override
             public void onFailure(HttpException exception) {
                 if (listener != null)
                     listener.onFailed();
                 
                 // Logging and flag changes happen only while useHttps is still true and an
                 // exception object was given; the listener has already been told above.
                 if(useHttps && exception != null){
                     if(exception instanceof HttpNetworkException){
                         LogUtil.d("http report instantly network error");
                     }
                     if(exception instanceof HttpTimeoutException){
                         LogUtil.d("http report instantly timeout");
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

         });
     }

     public void enableCompression() {
         this.compressEnabled = true;
     }

 }
