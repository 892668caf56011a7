/*
 * Polls the contactless reader in the background until a card is detected or 60 seconds pass, then
 * reports a detection through the reader callback on the UI thread. doInBackground hands off to
 * searchCard, whose Boolean result onPostExecute passes to notifyResult. The task reads the
 * enclosing reader's piccManager and tag, so init must have set piccManager first.
 */
package com.renletro.reader.pos;

import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.pax.api.PiccException;
import com.pax.api.PiccManager;

public class BaifuPosReader$1 extends AsyncTask {
   final NfcAdapter.ReaderCallback callback;
   final BaifuPosReader reader;

   BaifuPosReader$1(BaifuPosReader reader, NfcAdapter.ReaderCallback callback) {
      this.reader = reader;
      this.callback = callback;
   }

   protected Boolean searchCard(Object... params) {
      boolean OK = true;

      try {
         long startTime = System.currentTimeMillis();

         while(true) {
            // give up after 60 seconds
            if (System.currentTimeMillis() - startTime < 60000L) {
               Log.d(this.reader.tag, "searching card...");
               PiccManager.PiccCardInfo cardInfo = this.reader.piccManager.piccDetect((byte)1);
               // A null result means no card yet, so the loop sleeps 30 ms and polls again. A
               // non-null result breaks out with OK still true, and the timeout breaks out with OK
               // false.
               if (cardInfo != null) {
                  Log.d(this.reader.tag, "CardType=" + cardInfo.CardType);
               } else {
                  SystemClock.sleep(30L);
                  continue;
               }
            } else {
               OK = false;
            }
            break;
         }
      } catch (PiccException e) {
         OK = false;
         Log.d(this.reader.tag, "Picc errCode=" + e.exceptionCode);
         e.printStackTrace();
      } catch (Throwable ex) {
         // Any other failure, such as a NullPointerException from a null piccManager, also ends
         // the search as not detected.
         OK = false;
      }

      return OK;
   }

   protected void notifyResult(Boolean detected) {
      if (detected && this.callback != null) {
         // The callback receives null rather than a Tag, so it can only treat the call as a signal
         // that a card is present.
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
