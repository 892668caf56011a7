/*
 * Background task that waits 200 ms, calls rfidOpenEx(60) on the reader's bound service, sends one
 * fixed command, and judges detection from the open result. doInBackground delegates to
 * searchCard. onPostExecute passes the Boolean to notifyResult, which fires the callback on the UI
 * thread only for a detection.
 */
package com.renletro.reader.pos;

import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.RemoteException;

public class YifengPosReader$1 extends AsyncTask {
   final NfcAdapter.ReaderCallback callback;
   final YifengPosReader reader;

   YifengPosReader$1(YifengPosReader reader, NfcAdapter.ReaderCallback callback) {
      this.reader = reader;
      this.callback = callback;
   }

   protected Boolean searchCard(Object... params) {
      boolean OK = false;

      try {
         Thread.sleep(200L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      try {
         // 上电
         byte[] powerOnResult = this.reader.service.rfidOpenEx(60);
         byte[] bytLenRsp = this.reader.service.rfidApduEx(new byte[]{29, 0, 0, 0, 0, 0, 8, 1, 8}, 2);
         // Only powerOnResult[1] decides the outcome: a value above zero, such as 1, sets OK,
         // while 0 or a negative byte leaves it false.
         if (powerOnResult[1] > 0) {
            OK = true;
         }
      } catch (RemoteException e) {
         // Each caught failure, including a NullPointerException while service is still null,
         // leaves OK false.
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      } catch (Throwable ex) {
         OK = false;
      }

      return OK;
   }

   protected void notifyResult(Boolean detected) {
      if (detected && this.callback != null) {
         this.callback.onTagDiscovered(null);
      }

      super.onPostExecute(detected);
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.searchCard(params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.notifyResult((Boolean)result);
   }
}
