/*
 * Thread body for ReportDaemon that repeats one report and one wait until stop sets stopFlag.
 */
package com.weltetia.jdma.report;

import android.content.Context;

import com.weltetia.jdma.common.utils.LogUtil;

 /**
  * @类说明：统计数据上报线程
  */
 public class StatisticReportDaemon extends ReportDaemon{

     public StatisticReportDaemon(Context context, int mode, ReportListener listener) {
         super(context, mode, listener);
     }

     /**
      * 线程过程
      */
     @Override
     public void run() {
         LogUtil.d("StatisticReportDemon", "run,[stopThreadFlag" + stopFlag + "]");
         // stopFlag is checked only between rounds, so a stop takes effect after a notify wakes
         // the wait.
         while (!stopFlag) {
             try {
                 reportAndWait();
             } catch (Throwable exp) {
                 LogUtil.d("StatisticReportDemon", "run,report error:" + exp);
                 // Waits for the next wake-up, as after a report, rather than retrying at once.
                 synchronized (this) {
                     try {
                         wait();
                     } catch (InterruptedException e) {
                     }
                 }
             }
         }
     }
 }
