/*
 * Listener for the JBPosNFC card search. Success fires the owner's callback once and then clears
 * it, and failure stops the device reader's search.
 */
package com.renletro.reader.pos;

import android.util.Log;

import com.renletro.listener.CardSearchListener;
import com.renletro.device.PosDeviceManager;

public class JBPosNFC$1 implements CardSearchListener {
   final JBPosNFC nfc;

   JBPosNFC$1(JBPosNFC nfc) {
      this.nfc = nfc;
   }

   @Override
   public void onSearchSuccess(int arg0) {
      Log.d(this.nfc.tag, "身份证寻卡成功");
      if(this.nfc.callback != null) {
         this.nfc.callback.onTagDiscovered(null);
      }

      // Clearing the callback means a later success fires nothing until open sets it again.
      this.nfc.callback = null;
   }

   @Override
   public void onSearchFailure(int code, String message) {
      Log.d(this.nfc.tag, "身份证寻卡失败");

      try {
         PosDeviceManager.getInstance().getCardReader().stopSearch();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
