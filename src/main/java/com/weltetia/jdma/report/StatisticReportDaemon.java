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
         while (!stopFlag) {
             try {
                 reportAndWait();
             } catch (Throwable exp) {
             }
         }
     }
 }
