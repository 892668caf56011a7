/*
 * Stores the bound service's interface in the reader's service field on connect and resets it to
 * null on disconnect, so the reader's service calls can only reach the service while connected.
 */
package com.renletro.reader.pos;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yifengcom.yfpos.service.IService;

public class YifengPosReader$Myconn implements ServiceConnection {
   final YifengPosReader reader;

   YifengPosReader$Myconn(YifengPosReader reader) {
      this.reader = reader;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service) {
      this.reader.service = IService.Stub.asInterface(service);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.reader.service = null;
   }
}
