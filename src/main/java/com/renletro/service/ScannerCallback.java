/*
 * Turns each scan result from the remote service into a what-0 message on ScannerManager's
 * handler, with the result code in arg1 and the text in obj. While the handler is null, the result
 * is dropped.
 */
package com.renletro.service;

import android.os.Message;
import android.os.RemoteException;

import com.renletro.scan.ScanCallbackStub;

public class ScannerCallback
  extends ScanCallbackStub
{
  final ScannerManager scanner;
  
  ScannerCallback(ScannerManager scanner)
  {
    this.scanner = scanner;
  }
  
  @Override
  public void onResult(int resultCode, String text)
    throws RemoteException
  {
    if (this.scanner.handler != null)
    {
      Message message = this.scanner.handler.obtainMessage(0);
      message.arg1 = resultCode;
      message.obj = text;
      this.scanner.handler.sendMessage(message);
    }
  }
}
